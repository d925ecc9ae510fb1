/*
 * Checked exception grouping per-field validation errors, which Mapper hands to the response
 * builder as a form error. Its message appends each field name and message, and its stack trace is
 * reported as null, so Mapper logs only the message.
 */
package lantavan.core.exception;

import java.beans.Transient;
import java.util.ArrayList;
import java.util.List;

public class FormException extends Exception {

	private List<FieldException> exceptions;
	
	public List<FieldException> getExceptions() {
		return exceptions;
	}
	public void setExceptions(List<FieldException> exceptions) {
		this.exceptions = exceptions;
	}
	public FormException() {
		super();
	}
	
	/**
	 * Copies the given list, so later changes to the caller's list do not reach this exception.
	 */
	public FormException(String message, List<FieldException> exceptions) {
		super(message);
		this.exceptions = new ArrayList<>();
		this.exceptions.addAll(exceptions);
	}

	@Override
	public String getMessage() {
		String s = super.getMessage() + ". Fields exception are: ";
		for (int i = 0; i < this.exceptions.size(); i++) {
			FieldException fe = this.exceptions.get(i);
			s += "Field:"+fe.getField()+" Message:"+fe.getMessage();
		}
		return s;
	}
	
	@Transient
	@Override
	public StackTraceElement[] getStackTrace() {
		return null;
	}
}
