package lantavan.core.exception;

/**
 * The validation error of one form field: the field's name and the message for it.
 */
public class FieldException extends Exception {

	private String field;

	/**
	 * The no-argument form leaves both the field and the message null.
	 */
	public FieldException() {
		super();
	}

	public FieldException(String field, String message) {
		super(message);
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
}
