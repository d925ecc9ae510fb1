/*
 * Checked exception for a post without images; Mapper sends ERROR_POST_WITHOUT_IMAGE and copies
 * code 3 from getErrorCode.
 */
package lantavan.core.exception;

public class PostWithoutImageException extends Exception {
	private static final long serialVersionUID = -2711657667113316383L;
	private static final int errorCode = 3;	
	
	public PostWithoutImageException()
    {
        super("The Post doesn't contain any image");
    }

    public int getErrorCode() {
        return errorCode;
    }
}
