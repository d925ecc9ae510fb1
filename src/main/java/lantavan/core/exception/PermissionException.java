/*
 * Checked exception that Mapper turns into the PERMISSION error message, with no error code.
 */
package lantavan.core.exception;

public class PermissionException extends Exception {
	public PermissionException (String message) {
		super(message);
		
	}
	public PermissionException () {
		super();
		
	}
}
