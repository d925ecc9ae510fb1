/*
 * Carries the registration form's values from one screen to the next as plain strings, and is
 * Serializable so it can be passed along. Nothing here checks a value, so an empty or null field
 * reaches the service unless a screen stops it. password and confirmPassword are separate fields,
 * and this class never compares them.
 */
package com.soldalio.android.model.registration;

import java.io.Serializable;

/**
 * The account that the registration screens fill step by step and send to the service. The birth
 * date is written "d/m/y".
 */
public class User implements Serializable {

    private String email;
    private String password;
    private String confirmPassword;
    private String name;
    private String nick;
    /**
     * Stored as text and never parsed or checked here; its accessors keep the underscore name.
     */
    private String birth_date;
    private String gender;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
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

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
