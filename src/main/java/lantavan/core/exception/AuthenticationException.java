/*
 * Checked exception for a failed login; Mapper sends the LOGINERROR message and copies code 1 from
 * getErrorCode.
 */
package lantavan.core.exception;

public class AuthenticationException extends Exception {
	private static final long serialVersionUID = -3565586258199637826L;

	private static final int errorCode = 1;
	
	public AuthenticationException()
    {
        super("Bad username or password");
    }

    public int getErrorCode() {
        return errorCode;
    }

}
