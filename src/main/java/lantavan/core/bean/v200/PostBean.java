/*
 * Adds to PostBaseBean the parts of a post that the service joins in for reading. They are plain
 * fields, set and read through accessors with no logic. Every added field is an object type, so
 * each is null whenever the answer leaves it out. The counters and flags must be checked for null
 * before they are unboxed.
 */
package lantavan.core.bean.v200;

import java.util.List;

/**
 * A post as the service sends it: the stored fields of PostBaseBean with its author, category,
 * options, media, tags, counters and status.
 */
public class PostBean extends PostBaseBean {

	private String catDesc;
	private UserBean user;
	private ProfileImageBean profileImages;
	/**
	 * options and media stay as the service sends them: this bean neither sorts them nor checks
	 * them against the post's type.
	 */
	private List<OptionBean> options;
	private List<MediaBean> media;
	/**
	 * Boxed Booleans: null means the answer gave no value, which is not the same as false, and
	 * unboxing a null getter result in an if throws.
	 */
	private Boolean userIsOwner;
	private Boolean userIsAdmin;
	private List<String> posTags;
	private Integer totalNumberOfVote;
	private Integer posNumComm;
	private Integer posStatus;
	/**
	 * statusIcon and statusTitle are text that goes with posStatus, and nothing here keeps the
	 * three in step.
	 */
	private String statusIcon;
	private String statusTitle;

	public String getCatDesc() {
		return catDesc;
	}

	public void setCatDesc(String catDesc) {
		this.catDesc = catDesc;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public ProfileImageBean getProfileImages() {
		return profileImages;
	}

	public void setProfileImages(ProfileImageBean profileImages) {
		this.profileImages = profileImages;
	}

	public List<OptionBean> getOptions() {
		return options;
	}

	public void setOptions(List<OptionBean> options) {
		this.options = options;
	}

	public List<MediaBean> getMedia() {
		return media;
	}

	public void setMedia(List<MediaBean> media) {
		this.media = media;
	}

	public Boolean getUserIsOwner() {
		return userIsOwner;
	}

	public void setUserIsOwner(Boolean userIsOwner) {
		this.userIsOwner = userIsOwner;
	}

	public Boolean getUserIsAdmin() {
		return userIsAdmin;
	}

	public void setUserIsAdmin(Boolean userIsAdmin) {
		this.userIsAdmin = userIsAdmin;
	}

	public List<String> getPosTags() {
		return posTags;
	}

	public void setPosTags(List<String> posTags) {
		this.posTags = posTags;
	}

	public Integer getTotalNumberOfVote() {
		return totalNumberOfVote;
	}

	public void setTotalNumberOfVote(Integer totalNumberOfVote) {
		this.totalNumberOfVote = totalNumberOfVote;
	}

	public Integer getPosNumComm() {
		return posNumComm;
	}

	public void setPosNumComm(Integer posNumComm) {
		this.posNumComm = posNumComm;
	}

	public Integer getPosStatus() {
		return posStatus;
	}

	public void setPosStatus(Integer posStatus) {
		this.posStatus = posStatus;
	}

	public String getStatusIcon() {
		return statusIcon;
	}

	public void setStatusIcon(String statusIcon) {
		this.statusIcon = statusIcon;
	}

	public String getStatusTitle() {
		return statusTitle;
	}

	public void setStatusTitle(String statusTitle) {
		this.statusTitle = statusTitle;
	}
}
