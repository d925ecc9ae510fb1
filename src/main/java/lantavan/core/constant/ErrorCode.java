/*
 * Numeric error codes for client responses; exceptions in this package return matching values from
 * getErrorCode, which Mapper copies onto the response.
 */
package lantavan.core.constant;

public class ErrorCode {

    /*USER ERROR CODES: USED TO HANDLE CLIENT EXCEPTION*/
    public static final int AUTH_WRONG_USERNAME_PASS = 1;
    public static final int AUTH_EMAIL_NOT_CONFIRMED = 2;
    public static final int POST_WITHOUT_IMAGE_WARNING = 3;
    public static final int EXPERT_USER_NOT_FOUND = 4;
    public static final int EXPERT_USER_CODE_EXCEPTION = 5;

    public static final int WRONG_ASPECT_RATIO = 1000000;
    public static final int WRONG_CROP_DATA_INFO = 1000001;

}
