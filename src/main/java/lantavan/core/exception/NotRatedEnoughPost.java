/*
 * Checked exception holding the day window and required post count; Mapper sends
 * NOT_RATED_ENOUGH_POST and sets no error code.
 */
package lantavan.core.exception;

public class NotRatedEnoughPost extends Exception {
	private static final long serialVersionUID = -3565586258199637826L;
	
	int howManyDays = 0;
	int howManyPost = 0;
	
	public NotRatedEnoughPost (Integer days, Integer posts) {
		super("User did't rate enough post in the last "+days+". User have to rate at least "+posts);
		this.howManyDays = days;
		this.howManyPost = posts;
	}
	
	
	
}
