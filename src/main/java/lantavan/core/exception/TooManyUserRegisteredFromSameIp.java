/*
 * Checked exception with an optional message; Mapper has no branch for it, so it yields the
 * generic error and no code.
 */
package lantavan.core.exception;

public class TooManyUserRegisteredFromSameIp  extends Exception{
	public TooManyUserRegisteredFromSameIp(String message) {
		super(message);
	}

	public TooManyUserRegisteredFromSameIp() {
		super();
	}

	private static final long serialVersionUID = -3565586258199637826L;
}
