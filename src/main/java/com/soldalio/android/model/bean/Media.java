/*
 * Turns a core MediaBean into a Serializable client object. It carries the ids of the owning post
 * and option, the file name and path, the type and subtype, the upload date, the domain, the
 * srcset, the ratio and the orientation. The constructor copies each value across and maps the
 * bean's domain onto the local MediaDomain enum, one case per constant. Jackson leaves the
 * original file name out of JSON, but Java serialization still carries it.
 */
package com.soldalio.android.model.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import lantavan.core.bean.v200.MediaBean;

public class Media implements Serializable {

    public enum MediaDomain {
        POST, PROFILE
    }

    public enum MediaOrientation {
        LANDSCAPE, PORTRAIT
    }

    private Long medId;
    private Long posId;
    private Long optId;
    private String medFilename;
    private String medType;
    private String medSubType;
    /**
     * With JsonIgnore on the field, Jackson drops the whole property, including its getter and
     * setter, in both directions. It is still kept in memory and in Java serialization.
     */
    @JsonIgnore
    private String medOriginalName;
    private Date medUploadDate;
    private MediaDomain medDomain;
    private String medFilepath;
    private String medSrcset;
    private Double medRatio;
    /**
     * Kept as a String; the MediaOrientation enum is not applied to it anywhere in this class.
     */
    private String medOrientation;

    /**
     * The bean must not be null. Every field is copied straight from it except the domain, which
     * is converted below.
     */
    public Media(MediaBean bean) {
        this.medId = bean.getMedId();
        this.medFilename = bean.getMedFilename();
        this.medFilepath = bean.getMedFilepath();
        this.medType = bean.getMedType();
        this.medSubType = bean.getMedSubType();
        this.medOriginalName = bean.getMedOriginalName();
        this.posId = bean.getPosId();
        this.optId = bean.getOptId();
        this.medUploadDate = bean.getMedUploadDate();
        // Switching on a null domain throws NullPointerException, so a bean with no domain cannot
        // become a Media. Any domain value other than POST or PROFILE matches no case and leaves
        // medDomain null.
        switch(bean.getMedDomain()) {
            case POST: {
                this.medDomain = MediaDomain.POST;
                break;
            }
            case PROFILE: {
                this.medDomain = MediaDomain.PROFILE;
                break;
            }
        }
        // These three are copied after the domain switch, so a NullPointerException from that
        // switch stops construction before they are set.
        this.medSrcset = bean.getMedSrcset();
        this.medRatio = bean.getMedRatio();
        this.medOrientation = bean.getMedOrientation();
    }

    public Long getMedId() {
        return medId;
    }

    public void setMedId(Long medId) {
        this.medId = medId;
    }

    public void setMedFilename(String medFilename) {
        this.medFilename = medFilename;
    }

    public String getMedType() {
        return medType;
    }

    public void setMedType(String medType) {
        this.medType = medType;
    }

    public String getMedSubType() {
        return medSubType;
    }

    public void setMedSubType(String medSubType) {
        this.medSubType = medSubType;
    }

    public Long getOptId() {
        return this.optId;
    }

    public void setOptId(Long optId) {
        this.optId = optId;
    }

    public String getMedOriginalName() {
        return medOriginalName;
    }

    public void setMedOriginalName(String medOriginalName) {
        this.medOriginalName = medOriginalName;
    }

    public Date getMedUploadDate() {
        return medUploadDate;
    }

    public void setMedUploadDate(Date medUploadDate) {
        this.medUploadDate = medUploadDate;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public MediaDomain getMedDomain() {
        return medDomain;
    }

    public void setMedDomain(MediaDomain medDomain) {
        this.medDomain = medDomain;
    }

    public String getMedFilename() {
        return medFilename;
    }

    public void setMedFilepath(String medFilepath) {
        this.medFilepath = medFilepath;
    }

    public String getMedFilepath() {
        return medFilepath;
    }

    public String getMedSrcset() {
        return medSrcset;
    }

    public void setMedSrcset(String medSrcset) {
        this.medSrcset = medSrcset;
    }

    public Double getMedRatio() {
        return medRatio;
    }

    public void setMedRatio(Double medRatio) {
        this.medRatio = medRatio;
    }

    public String getMedOrientation() {
        return medOrientation;
    }

    public void setMedOrientation(String medOrientation) {
        this.medOrientation = medOrientation;
    }
}
