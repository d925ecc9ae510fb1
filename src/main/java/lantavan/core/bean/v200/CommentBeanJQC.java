/*
 * Plain bean for one comment in the widget's shape, filled and read only through its accessors.
 * Fields named with underscores keep those names in their accessors, such as
 * getProfile_picture_url and isUser_has_upvoted. The ids are boxed Longs that may be null.
 * upvote_count and user_has_upvoted are primitives that read 0 and false when unset.
 */
package lantavan.core.bean.v200;

/**
 * A comment in the flat shape of the comments widget: parent is the id of the comment answered,
 * as text, and the author comes as fullname and profile_picture_url.
 */
public class CommentBeanJQC {

	private Long id;
	/**
	 * Text rather than a Long like id, so comparing it with an id needs a conversion.
	 */
	private String parent;
	private Long posId;
	private Long uid;
	private String content;
	/**
	 * created and modified are kept as text, and nothing here parses them.
	 */
	private String created;
	private String modified;
	private String fullname;
	private String profile_picture_url;
	private int upvote_count;
	private boolean user_has_upvoted;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getProfile_picture_url() {
		return profile_picture_url;
	}

	public void setProfile_picture_url(String profile_picture_url) {
		this.profile_picture_url = profile_picture_url;
	}

	public int getUpvote_count() {
		return upvote_count;
	}

	public void setUpvote_count(int upvote_count) {
		this.upvote_count = upvote_count;
	}

	public boolean isUser_has_upvoted() {
		return user_has_upvoted;
	}

	public void setUser_has_upvoted(boolean user_has_upvoted) {
		this.user_has_upvoted = user_has_upvoted;
	}

	/**
	 * Named like CommentBean's flag: the accessors are isExpert and setExpert.
	 */
	private boolean isExpert;

	public boolean isExpert() {
		return isExpert;
	}

	public void setExpert(boolean isExpert) {
		this.isExpert = isExpert;
	}

}
