/*
 * Checked exception with no error code; Mapper turns it into the FEEDBACK_OUT_OF_DATE error
 * message.
 */
package lantavan.core.exception;

public class FeedbackClosed extends Exception {
	public FeedbackClosed (String message) {
		super(message);
		
	}
	public FeedbackClosed () {
		super();
		
	}
	private static final long serialVersionUID = -3565586258199637826L;
	

}
