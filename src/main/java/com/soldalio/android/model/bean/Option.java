/*
 * Holds one answer option of a post, copied from a core OptionBean. It carries ids, the option
 * key, active and order flags, the fee counters, sum, average and share, the options's media, and
 * state for the current user: a selected flag, star class lists and the rating given. The bean
 * constructor wraps each MediaBean in a Media, so media problems surface while an Option is being
 * built. getSelectedClass is computed from the selected flag, not from the stored selectedClass.
 */
package com.soldalio.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lantavan.core.bean.v200.MediaBean;
import lantavan.core.bean.v200.OptionBean;

public class Option implements Serializable {

    /**
     * Plain int codes. Nothing in this class compares typOptId with them, so any value from the
     * bean is stored as it is.
     */
    public static final int SI_NO = 0;
    public static final int RATING = 1;
    public static final int MULTI = 2;
    public static final int COMMENT = 3;

    public enum METRIC {
        MAN, WOMAN
    }

    private Long optId;
    private Long posId;
    private Integer typOptId;
    private String optKey;
    private Boolean optActive;
    private Integer optOrder;
    private Integer feeCounter;
    private Integer feeCounterM1;
    private Integer feeSumVal;
    private Double feeAvg;
    private Double feeShare;
    private Integer feeTotNumber;
    private String feeDate;
    /**
     * Because of this initializer, an Option built with the no-argument constructor returns an
     * empty list from getMedia until setMedia replaces it.
     */
    private List<Media> media = new ArrayList<>();

    private Boolean optHasBeenSelectedFromUser;
    private String icon;
    private String innerIcon;
    private String selectedClass;

    private List<String> starsClass;

    private List<String> starsClassUser;
    private Double rateGivenFromUser;

    /**
     * Leaves every field null except media, which starts as an empty, modifiable list.
     */
    public Option() {

    }

    /**
     * The bean must not be null. Scalar and list values are copied as given, and only the media
     * list is rebuilt as new Media objects.
     */
    public Option(OptionBean bean) {
        this.optId = bean.getOptId();
        this.posId = bean.getPosId();
        this.typOptId = bean.getTypOptId();
        this.optKey = bean.getOptKey();
        this.optActive = bean.getOptActive();
        this.optOrder = bean.getOptOrder();
        this.media = new ArrayList<>();
        // A null media list in the bean leaves an empty list, so getMedia never returns null right
        // after this constructor. A MediaBean with a null domain throws from the Media constructor
        // and ends the whole construction.
        if(bean.getMedia() != null) {
            for(MediaBean mediaBean : bean.getMedia()) {
                this.media.add(new Media(mediaBean));
            }
        }
        this.feeCounter = bean.getFeeCounter();
        this.feeCounterM1 = bean.getFeeCounterM1();
        this.feeSumVal = bean.getFeeSumVal();
        this.feeAvg = bean.getFeeAvg();
        this.feeShare = bean.getFeeShare();
        this.feeTotNumber = bean.getFeeTotNumber();
        this.feeDate = bean.getFeeDate();
        this.optHasBeenSelectedFromUser = bean.getOptHasBeenSelectedFromUser();
        this.icon = bean.getIcon();
        this.innerIcon = bean.getInnerIcon();
        this.selectedClass = bean.getSelectedClass();
        this.starsClass = bean.getStarsClass();
        this.starsClassUser = bean.getStarsClassUser();
        this.rateGivenFromUser = bean.getRateGivenFromUser();
    }

    public Long getOptId() {
        return optId;
    }

    public void setOptId(Long optId) {
        this.optId = optId;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public Integer getTypOptId() {
        return typOptId;
    }

    public void setTypOptId(Integer typOptId) {
        this.typOptId = typOptId;
    }

    public String getOptKey() {
        return optKey;
    }

    public void setOptKey(String optKey) {
        this.optKey = optKey;
    }

    public Boolean getOptActive() {
        return optActive;
    }

    public void setOptActive(Boolean optActive) {
        this.optActive = optActive;
    }

    public Integer getFeeCounter() {
        return feeCounter;
    }

    public void setFeeCounter(Integer feeCounter) {
        this.feeCounter = feeCounter;
    }

    /**
     * May be null; getSelectedClass treats null the same as false.
     */
    public Boolean getOptHasBeenSelectedFromUser() {
        return optHasBeenSelectedFromUser;
    }

    public void setOptHasBeenSelectedFromUser(Boolean optHasBeenSelectedFromUser) {
        this.optHasBeenSelectedFromUser = optHasBeenSelectedFromUser;
    }

    public Double getFeeShare() {
        return feeShare;
    }

    public void setFeeShare(Double feeShare) {
        this.feeShare = feeShare;
    }

    public Integer getFeeTotNumber() {
        return feeTotNumber;
    }

    public void setFeeTotNumber(Integer feeTotNumber) {
        this.feeTotNumber = feeTotNumber;
    }

    public Integer getFeeCounterM1() {
        return feeCounterM1;
    }

    public void setFeeCounterM1(Integer feeCounterM1) {
        this.feeCounterM1 = feeCounterM1;
    }

    public Integer getOptOrder() {
        return optOrder;
    }

    public void setOptOrder(Integer optOrder) {
        this.optOrder = optOrder;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Worked out from optHasBeenSelectedFromUser, and the stored selectedClass is ignored. The
     * leading space lets the result be added to an existing class string, so "opt" becomes "opt
     * selected", and an unselected option, or one with no flag, adds "".
     */
    public String getSelectedClass() {
        return Boolean.TRUE.equals(optHasBeenSelectedFromUser) ? " selected" : "";
    }

    public List<String> getStarsClass() {
        return starsClass;
    }

    public void setStarsClass(List<String> starsClass) {
        this.starsClass = starsClass;
    }

    /**
     * The stored value never reaches getSelectedClass. To change that result, call
     * setOptHasBeenSelectedFromUser instead.
     */
    public void setSelectedClass(String selectedClass) {
        this.selectedClass = selectedClass;
    }

    public Integer getFeeSumVal() {
        return feeSumVal;
    }

    public void setFeeSumVal(Integer feeSumVal) {
        this.feeSumVal = feeSumVal;
    }

    public Double getFeeAvg() {
        return feeAvg;
    }

    public void setFeeAvg(Double feeAvg) {
        this.feeAvg = feeAvg;
    }

    public List<Media> getMedia() {
        return media;
    }

    /**
     * Accepts null, which replaces the empty-list default, so getMedia can return null afterwards.
     */
    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public String getInnerIcon() {
        return innerIcon;
    }

    public void setInnerIcon(String innerIcon) {
        this.innerIcon = innerIcon;
    }

    public String getFeeDate() {
        return this.feeDate;
    }

    public void setFeeDate(String feeDate) {
        this.feeDate = feeDate;
    }

    public List<String> getStarsClassUser() {
        return this.starsClassUser;
    }

    public void setStarsClassUser(List<String> starsClassUser) {
        this.starsClassUser = starsClassUser;
    }

    public Double getRateGivenFromUser() {
        return this.rateGivenFromUser;
    }

    public void setRateGivenFromUser(Double rateGivenFromUser) {
        this.rateGivenFromUser = rateGivenFromUser;
    }
}
