package lantavan.core.bean.v200;

import lantavan.core.bean.output.v200.UserBeanOutput;

/**
 * Carries a comment with its author and upvote state for output; comParentId is set only for
 * replies.
 */
public class CommentBean {

	// indentificativo univoco del commento
	private Long comId;

	// identificativo univoco del commento a cui si risponde (nel caso in cui sia una risposta)
	private Long comParentId;

	// identificativo univoco utente che ha fatto il commento
	private Long uid;

	// identificativo univoco del post
	private Long posId;

	// testo del commento
	private String comText;

	// data di creazione
	private String comCreatedInst;

	// data di modifica
	private String comModifiedInst;

	// informazioni dell'utente che ha commentato
	private UserBeanOutput user;
	
	// numero di upvote
	private int comUpvoteCount;
	
	// l'utente corrente ha fatto upvote
	private boolean currentUserHasUpvoted;
	
	/**
	 * Named isExpert, but the accessors are isExpert and setExpert, so bean tools see the property
	 * as "expert".
	 */
	private boolean isExpert;

	public Long getComId() {
		return comId;
	}

	public void setComId(Long comId) {
		this.comId = comId;
	}

	public Long getComParentId() {
		return comParentId;
	}

	public void setComParentId(Long comParentId) {
		this.comParentId = comParentId;
	}

	public Long getPosId() {
		return posId;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getComText() {
		return comText;
	}

	public void setComText(String comText) {
		this.comText = comText;
	}

	public String getComCreatedInst() {
		return comCreatedInst;
	}

	public void setComCreatedInst(String comCreatedInst) {
		this.comCreatedInst = comCreatedInst;
	}

	public String getComModifiedInst() {
		return comModifiedInst;
	}

	public void setComModifiedInst(String comModifiedInst) {
		this.comModifiedInst = comModifiedInst;
	}

	public UserBeanOutput getUser() {
		return user;
	}

	public void setUser(UserBeanOutput user) {
		this.user = user;
	}

	public int getComUpvoteCount() {
		return comUpvoteCount;
	}

	public void setComUpvoteCount(int comUpvoteCount) {
		this.comUpvoteCount = comUpvoteCount;
	}

	public boolean isCurrentUserHasUpvoted() {
		return currentUserHasUpvoted;
	}

	public void setCurrentUserHasUpvoted(boolean currentUserHasUpvoted) {
		this.currentUserHasUpvoted = currentUserHasUpvoted;
	}

	/**
	 * The boolean fields default to false and the upvote count to 0 when never set.
	 */
	public boolean isExpert() {
		return isExpert;
	}

	public void setExpert(boolean isExpert) {
		this.isExpert = isExpert;
	}

}
