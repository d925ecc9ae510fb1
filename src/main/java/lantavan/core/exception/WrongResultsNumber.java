/*
 * Checked exception whose message Mapper looks up directly as a resource bundle key, so the text
 * passed in acts as that key.
 */
package lantavan.core.exception;

public class WrongResultsNumber extends Exception {
	public WrongResultsNumber (String message) {
		super(message);
		
	}
	public WrongResultsNumber () {
		super();
		
	}
	private static final long serialVersionUID = -3565586258199637826L;
	
}
