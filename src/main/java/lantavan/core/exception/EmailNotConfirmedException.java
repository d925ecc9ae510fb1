/*
 * Checked exception for an unconfirmed email; Mapper sends the EMAIL_NOT_CONFIRMED message and
 * copies code 2 from getErrorCode.
 */
package lantavan.core.exception;

public class EmailNotConfirmedException extends Exception {

	private static final long serialVersionUID = -3565586258199637826L;
	
	private static final int errorCode = 2;	

	public EmailNotConfirmedException()
    {
        super("Email has not been confirmed");
    }

    public int getErrorCode() {
        return errorCode;
    }

}
