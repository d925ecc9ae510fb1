/*
 * Checked exception when no confirmed user matches an email; Mapper sends EXPERT.USER.NOT.FOUND
 * and copies code 4 from getErrorCode.
 */
package lantavan.core.exception;

public class ExpertUserException extends Exception {
	private static final long serialVersionUID = -3565586258199637826L;

	private static final int errorCode = 4;
	
	public ExpertUserException()
    {
        super("No user found for this email address or email address has not been confirmed");
    }

    public int getErrorCode() {
        return errorCode;
    }

}
