/*
 * Holds four String fields with setters, getters and a toString that prints them all in quotes; no
 * value is checked or derived.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

//个人信息的json
public class UserInfoBean implements Serializable {

    /**
     * All four fields start as null, so toString shows 'null' for any not yet set, for example
     * content='null'.
     */
    private String content;
    private String Gsx;
    private String Ljx;
    private String Wb;

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "content='" + content + '\'' +
                ", Gsx='" + Gsx + '\'' +
                ", Ljx='" + Ljx + '\'' +
                ", Wb='" + Wb + '\'' +
                '}';
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGsx(String Gsx) {
        this.Gsx = Gsx;
    }

    public void setLjx(String Ljx) {
        this.Ljx = Ljx;
    }

    public void setWb(String Wb) {
        this.Wb = Wb;
    }

    public String getContent() {
        return content;
    }

    public String getGsx() {
        return Gsx;
    }

    public String getLjx() {
        return Ljx;
    }

    public String getWb() {
        return Wb;
    }
}
