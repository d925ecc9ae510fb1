/*
 * Carries a post submitted as JSON: its texts, category and option-type ids, tags, start and end
 * times, privacy and anonymity flags, media file names and an optional list of options. Unknown
 * JSON properties are ignored. Accessors only store and return values and do no validation.
 */
package lantavan.core.bean.input.v200;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostBeanInput {
    private String posTitle;
    private String posSubtitle;
    private String posText;
    /**
     * typOptId and catId are primitive ints, so a missing JSON value reads as 0 and cannot be told
     * apart from an explicit zero.
     */
    private int typOptId;
    private boolean privatePost;
    /**
     * Start and end times stay raw strings; nothing here parses their format or checks their
     * order.
     */
    private String endTime;
    private String startTime;
    private int catId;
    private List<String> posTags;
    /**
     * Like privatePost, anonymous defaults to false when the JSON leaves it out.
     */
    private boolean anonymous;
    private List<String> mediaFilenameList;
    /**
     * options stays null when the JSON has no options, so callers must check for null before
     * iterating.
     */
    List<OptionBeanInput> options=null;


    public int getTypOptId() {
        return typOptId;
    }
    public void setTypOptId(int typOptId) {
        this.typOptId = typOptId;
    }
    public String getPosTitle() {
        return posTitle;
    }
    public void setPosTitle(String posTitle) {
        this.posTitle = posTitle;
    }
    public String getPosText() {
        return posText;
    }
    public void setPosText(String posText) {
        this.posText = posText;
    }

    public List<String> getMediaFilenameList() {
        return mediaFilenameList;
    }

    public void setMediaFilenameList(List<String> mediaFilenameList) {
        this.mediaFilenameList = mediaFilenameList;
    }

    public List<OptionBeanInput> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBeanInput> options) {
        this.options = options;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public List<String> getPosTags() {
        return posTags;
    }

    public void setPosTags(List<String> posTags) {
        this.posTags = posTags;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isPrivatePost() {
        return privatePost;
    }

    public void setPrivatePost(boolean privatePost) {
        this.privatePost = privatePost;
    }

    public String getPosSubtitle() {
        return posSubtitle;
    }

    public void setPosSubtitle(String posSubtitle) {
        this.posSubtitle = posSubtitle;
    }
}
