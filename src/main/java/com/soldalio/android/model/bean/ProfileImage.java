package com.soldalio.android.model.bean;

import java.io.Serializable;

import lantavan.core.bean.v200.ProfileImageBean;

/**
 * Client-side copy of a ProfileImageBean: the profile photo at its five sizes.
 */
public class ProfileImage implements Serializable {

    private String photoUrlSmall;
    private String photoUrlNormal;
    private String photoUrlAlbum;
    private String photoUrlLarge;
    private String photoUrlSquare;

    public ProfileImage(ProfileImageBean bean) {
        this.photoUrlSmall = bean.getPhotoUrlSmall();
        this.photoUrlNormal = bean.getPhotoUrlNormal();
        this.photoUrlAlbum = bean.getPhotoUrlAlbum();
        this.photoUrlLarge = bean.getPhotoUrlLarge();
        this.photoUrlSquare = bean.getPhotoUrlSquare();
    }

    public String getPhotoUrlSmall() {
        return photoUrlSmall;
    }

    public String getPhotoUrlNormal() {
        return photoUrlNormal;
    }

    public String getPhotoUrlAlbum() {
        return photoUrlAlbum;
    }

    public String getPhotoUrlLarge() {
        return photoUrlLarge;
    }

    public String getPhotoUrlSquare() {
        return photoUrlSquare;
    }
}
