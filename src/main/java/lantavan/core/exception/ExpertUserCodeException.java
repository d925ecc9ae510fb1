/*
 * Checked exception when no activation code is found; Mapper sends EXPERT.CODE.NOT.FOUND and
 * copies code 5.
 */
package lantavan.core.exception;

public class ExpertUserCodeException extends Exception {
	private static final long serialVersionUID = -3565586258199637826L;

	private static final int errorCode = 5;
	
	public ExpertUserCodeException()
    {
        super("No activation Code found");
    }

    public int getErrorCode() {
        return errorCode;
    }

}
