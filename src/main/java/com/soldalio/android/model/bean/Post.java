/*
 * Serves as the client-side model of a post, built from a core PostBean. It holds ids, the type
 * and category, text and language, the author, profile images, options, media, tags, the vote
 * total, several URLs, start and end times, privacy, status, a category filter and the comment
 * count. The bean constructor turns nested beans into client types. The User is always built,
 * while ProfileImage and FilterForCategory are built only when the bean has them. Options and
 * media become lists that are empty, not null, when the bean has none. The no-argument constructor
 * leaves everything null.
 */
package com.soldalio.android.model.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lantavan.core.bean.v200.MediaBean;
import lantavan.core.bean.v200.OptionBean;
import lantavan.core.bean.v200.PostBean;

public class Post implements Serializable {

    /**
     * Int codes for the post type. Nothing here checks typOptId against them, so bean values are
     * stored whatever they are.
     */
    public static final int TYPE_RATING = 1;
    public static final int TYPE_OPTIONS = 2;
    public static final int TYPE_OPEN = 3;
    public static final int TYPE_BLOG = 4;

    /**
     * Int codes for the status. posStatus is copied from the bean without being checked against
     * these values.
     */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSE = 2;
    public static final int STATUS_EXPIRING = 3;

    private Long posId;
    private Long uid;
    /**
     * JsonIgnore on the field makes Jackson skip the whole huid property, including getHuid and
     * setHuid. Java serialization still keeps it.
     */
    @JsonIgnore
    private Long huid;
    private Integer typOptId;
    private String posCreationTime;
    private Integer catId;
    private String catDesc;
    private String posText;
    private String posLang;
    private User user;
    private ProfileImage profileImages;
    private List<Option> options;
    private String posUUID;
    private String posTitle;
    private List<Media> media;
    private Boolean userIsOwner;
    private Boolean userIsAdmin;
    private List<String> posTags;
    private Integer totalNumberOfVote;
    private String url;
    private String posStartInst;
    private String posEndInst;
    private Boolean posPrivate;
    private String posShortUrl;
    private String posShortUrlExt;
    private String posQRCodeUrl;
    private Integer posStatus;
    private String statusIcon;
    private String statusTitle;
    private FilterForCategory catFilter;
    private Integer posNumComm;

    /**
     * Unlike the bean constructor, this one leaves options and media null as well as every other
     * field.
     */
    public Post() {

    }

    /**
     * The bean must not be null. Fields are filled in declaration-like order, and a failure in any
     * nested conversion aborts the whole Post.
     */
    public Post(PostBean bean) {
        this.posId = bean.getPosId();
        this.uid = bean.getUid();
        this.huid = bean.getHuid();
        this.typOptId = bean.getTypOptId();
        this.posCreationTime = bean.getPosCreationTime();
        this.catId = bean.getCatId();
        this.catDesc = bean.getCatDesc();
        this.posText = bean.getPosText();
        this.posLang = bean.getPosLang();
        // The User is built with no null check, unlike profileImages just below, so a missing user
        // is handled only by the User constructor.
        this.user = new User(bean.getUser());
        // Stays null when the bean has no profile images.
        this.profileImages = bean.getProfileImages() != null ? new ProfileImage(bean.getProfileImages()) : null;
        this.options = new ArrayList<>();
        // A null option list becomes an empty list. Each OptionBean turns into an Option, which in
        // turn wraps its own media beans.
        if (bean.getOptions() != null) {
            for (OptionBean optionBean : bean.getOptions()) {
                this.options.add(new Option(optionBean));
            }
        }
        this.media = new ArrayList<>();
        // A null media list becomes an empty list. Any MediaBean with a null domain throws from
        // the Media constructor and stops the Post from being built.
        if (bean.getMedia() != null) {
            for (MediaBean mediaBean : bean.getMedia()) {
                this.media.add(new Media(mediaBean));
            }
        }
        this.posUUID = bean.getPosUUID();
        this.posTitle = bean.getPosTitle();
        this.userIsOwner = bean.getUserIsOwner();
        this.userIsAdmin = bean.getUserIsAdmin();
        this.posTags = bean.getPosTags();
        this.totalNumberOfVote = bean.getTotalNumberOfVote();
        this.url = bean.getUrl();
        this.posStartInst = bean.getPosStartInst();
        this.posEndInst = bean.getPosEndInst();
        this.posPrivate = bean.getPosPrivate();
        this.posShortUrl = bean.getPosShortUrl();
        this.posShortUrlExt = bean.getPosShortUrlExt();
        this.posQRCodeUrl = bean.getPosQRCodeUrl();
        // catFilter stays null when the bean has none. The FilterForCategory constructor is
        // package-private, and Post can call it because both are in this package.
        if (bean.getCatFilter() != null) {
            this.catFilter = new FilterForCategory(bean.getCatFilter());
        }
        this.posNumComm = bean.getPosNumComm();
        // Status, icon and title are copied separately, and nothing here keeps the icon or title
        // consistent with the status code.
        this.posStatus = bean.getPosStatus();
        this.statusIcon = bean.getStatusIcon();
        this.statusTitle = bean.getStatusTitle();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Integer getTypOptId() {
        return typOptId;
    }

    public void setTypOptId(Integer typOptId) {
        this.typOptId = typOptId;
    }

    public String getPosCreationTime() {
        return posCreationTime;
    }

    public void setPosCreationTime(String posCreationTime) {
        this.posCreationTime = posCreationTime;
    }

    public String getPosText() {
        return posText;
    }

    public void setPosText(String posText) {
        this.posText = posText;
    }

    public String getPosLang() {
        return posLang;
    }

    public void setPosLang(String posLang) {
        this.posLang = posLang;
    }

    /**
     * Returns null after the no-argument constructor or after setOptions(null); otherwise it
     * returns the stored list itself, so changes made through it change this post.
     */
    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ProfileImage getProfileImages() {
        return profileImages;
    }

    public void setProfileImages(ProfileImage profileImages) {
        this.profileImages = profileImages;
    }

    /**
     * Returns null after the no-argument constructor or after setMedia(null); a post built from a
     * bean always has a list here.
     */
    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public String getPosUUID() {
        return posUUID;
    }

    public void setPosUUID(String posUUID) {
        this.posUUID = posUUID;
    }

    public String getPosTitle() {
        return posTitle;
    }

    public void setPosTitle(String posTitle) {
        this.posTitle = posTitle;
    }

    public Boolean getUserIsOwner() {
        return userIsOwner;
    }

    public void setUserIsOwner(Boolean userIsOwner) {
        this.userIsOwner = userIsOwner;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public String getCatDesc() {
        return catDesc;
    }

    public void setCatDesc(String catDesc) {
        this.catDesc = catDesc;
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

    public Long getHuid() {
        return huid;
    }

    public void setHuid(Long huid) {
        this.huid = huid;
    }

    public String getPosStartInst() {
        return posStartInst;
    }

    public void setPosStartInst(String posStartInst) {
        this.posStartInst = posStartInst;
    }

    public String getPosEndInst() {
        return posEndInst;
    }

    public void setPosEndInst(String posEndInst) {
        this.posEndInst = posEndInst;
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

    public Boolean getUserIsAdmin() {
        return userIsAdmin;
    }

    public void setUserIsAdmin(Boolean userIsAdmin) {
        this.userIsAdmin = userIsAdmin;
    }

    public Boolean getPosPrivate() {
        return posPrivate;
    }

    public void setPosPrivate(Boolean posPrivate) {
        this.posPrivate = posPrivate;
    }

    public String getPosShortUrl() {
        return posShortUrl;
    }

    public void setPosShortUrl(String posShortUrl) {
        this.posShortUrl = posShortUrl;
    }

    public String getPosQRCodeUrl() {
        return posQRCodeUrl;
    }

    public void setPosQRCodeUrl(String posQRCodeUrl) {
        this.posQRCodeUrl = posQRCodeUrl;
    }

    /**
     * Returns null when the source bean had no filter, so callers must check before reading the
     * count, message or link.
     */
    public FilterForCategory getCatFilter() {
        return catFilter;
    }

    public void setCatFilter(FilterForCategory catFilter) {
        this.catFilter = catFilter;
    }

    public String getPosShortUrlExt() {
        return posShortUrlExt;
    }

    public void setPosShortUrlExt(String posShortUrlExt) {
        this.posShortUrlExt = posShortUrlExt;
    }

    public Integer getPosNumComm() {
        return posNumComm;
    }

    public void setPosNumComm(Integer posNumComm) {
        this.posNumComm = posNumComm;
    }
}
