/*
 * Pairs a member id, an int that defaults to 0, with a public key String that stays null until
 * set; neither value is checked.
 */
package com.example.fanhui.study.bean;

public class RegisterBean {

    private int MemberId;
    private String PublicKey;

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String PublicKey) {
        this.PublicKey = PublicKey;
    }
}
