/*
 * Checked exception with code 1000000, matching WRONG_ASPECT_RATIO; Mapper gives it the generic
 * message but still copies the code.
 */
package lantavan.core.exception;

public class WrongAspectRatio extends Exception{
	
	private static final int errorCode = 1000000;
	
    public WrongAspectRatio(String message) {
    	super(message);
    }

    public WrongAspectRatio() {
        super();
    }
    
    public int getErrorCode() {
        return errorCode;
    }
}
