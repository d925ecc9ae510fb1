/*
 * Holds one notification record: its id, destination and source user ids, an object string, an
 * integer event id, an instant string, a shown flag, and push and email status strings. It also
 * declares integer event codes and two push status strings as constants. Nothing in the class
 * links a field to a constant, so callers decide which values go where.
 */
package lantavan.core.bean.v200;

public class NotificationBean
{

	/**
	 * These are String constants, so compare stored statuses with equals rather than ==, since a
	 * value read from elsewhere need not be the same instance.
	 */
	public static final String PUSH_SENT              = "SENT";
	public static final String PUSH_FAILED            = "FAIL";
	public static final int    FEEDBACK_RECEIVED_ON_POST     = 1;
	public static final int    COMMENT_RECEIVED_ON_POST  = 100;
	public static final int    COMMENT_REPLY             = 101;
	public static final int    SCORES_FOR_QUIZ        = 200;
	
	private Long     notId;
	private Long     notUidDest;
	private Long     notUidSorg;
	private String   notObject;
	/**
	 * notEvId is an Integer, so comparing it to the int event codes with == unboxes it and throws
	 * NullPointerException while it is still null.
	 */
	private Integer  notEvId;
	private String   notInst;
	private Boolean  notShown;
	private String   notPushStatus;
	private String   notEmailStatus;

	public Long getNotUidDest()
	{
		return notUidDest;
	}

	public void setNotUidDest(Long notUidDest)
	{
		this.notUidDest = notUidDest;
	}

	public Integer getNotEvId()
	{
		return notEvId;
	}

	public void setNotEvId(Integer notEvId)
	{
		this.notEvId = notEvId;
	}

	public String getNotObject()
	{
		return notObject;
	}

	public void setNotObject(String notObject)
	{
		this.notObject = notObject;
	}

	public Long getNotUidSorg()
	{
		return notUidSorg;
	}

	public void setNotUidSorg(Long notUidSorg)
	{
		this.notUidSorg = notUidSorg;
	}

	public Boolean getNotShown()
	{
		return notShown;
	}

	public void setNotShown(Boolean notShown)
	{
		this.notShown = notShown;
	}

	public String getNotInst()
	{
		return notInst;
	}

	public void setNotInst(String notInst)
	{
		this.notInst = notInst;
	}

	public Long getNotId()
	{
		return notId;
	}

	public void setNotId(Long notId)
	{
		this.notId = notId;
	}

	public String getNotPushStatus()
	{
		return notPushStatus;
	}

	public void setNotPushStatus(String notPushStatus)
	{
		this.notPushStatus = notPushStatus;
	}

	public String getNotEmailStatus()
	{
		return notEmailStatus;
	}

	public void setNotEmailStatus(String notEmailStatus)
	{
		this.notEmailStatus = notEmailStatus;
	}

	public static int getCommentReceivedOnPost() {
		return COMMENT_RECEIVED_ON_POST;
	}

	public static int getCommentReply() {
		return COMMENT_REPLY;
	}

	public static int getFeedbackReceivedOnPost() {
		return FEEDBACK_RECEIVED_ON_POST;
	}
}
