package com.soldalio.android.model.bean;

import java.io.Serializable;

import lantavan.core.bean.v200.UserBean;

/**
 * Client-side copy of a user's public profile, as posts, comments and the profile screen show it.
 */
public class User implements Serializable {

    private Long uid;
    private String name;
    private String nick;
    private String uidDesc;
    private String email;
    private String photoUrl;
    private boolean isExpert;

    public User() {

    }

    /**
     * A null bean gives an empty user.
     */
    public User(UserBean bean) {
        if (bean == null) {
            return;
        }
        this.uid = bean.getUid();
        this.name = bean.getName();
        this.nick = bean.getNick();
        this.uidDesc = bean.getUidDesc();
        this.email = bean.getEmail();
        this.photoUrl = bean.getPhotoUrl();
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUidDesc() {
        return uidDesc;
    }

    public void setUidDesc(String uidDesc) {
        this.uidDesc = uidDesc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        isExpert = expert;
    }
}
