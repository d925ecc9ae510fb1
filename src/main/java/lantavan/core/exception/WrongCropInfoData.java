/*
 * Checked exception with code 1000001, matching WRONG_CROP_DATA_INFO; Mapper gives it the generic
 * message but still copies the code.
 */
package lantavan.core.exception;

public class WrongCropInfoData extends Exception {
    private static final int errorCode = 1000001;

    public WrongCropInfoData(String message) {
        super(message);
    }

    public WrongCropInfoData() {
        super();
    }

    public int getErrorCode() {
        return errorCode;
    }

}
