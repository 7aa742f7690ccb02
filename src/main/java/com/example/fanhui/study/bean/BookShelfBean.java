/*
 * Holds one flat item record with the same first twelve fields, names and types as
 * BookNewBean.PlayListBean, exposed only through plain getters and setters that neither check nor
 * convert values.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the set of fields breaks reading
 * back instances written before the change. There is no toString, so logging an instance prints
 * only the default class name and hash code.
 */
public class BookShelfBean implements Serializable {

    private String Id;
    private String Title;
    private String Publisher;
    private String Logo;
    private String Jbjs;
    private String PlayClass;
    private String PlayTag;
    /**
     * PlayNum is kept as text and PlayPrice as an int, matching the nested item beans, so values
     * can be copied across without conversion.
     */
    private String PlayNum;
    private String PlayBack;
    private int IsRecommend;
    private int PlayPrice;
    /**
     * Unset int fields read as 0, so a 0 here cannot be told apart from a missing value.
     */
    private int IsUsed;

    public int getIsUsed() {
        return IsUsed;
    }

    public void setIsUsed(int isUsed) {
        IsUsed = isUsed;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getJbjs() {
        return Jbjs;
    }

    public void setJbjs(String jbjs) {
        Jbjs = jbjs;
    }

    public String getPlayClass() {
        return PlayClass;
    }

    public void setPlayClass(String playClass) {
        PlayClass = playClass;
    }

    public String getPlayTag() {
        return PlayTag;
    }

    public void setPlayTag(String playTag) {
        PlayTag = playTag;
    }

    public String getPlayNum() {
        return PlayNum;
    }

    public void setPlayNum(String playNum) {
        PlayNum = playNum;
    }

    public String getPlayBack() {
        return PlayBack;
    }

    public void setPlayBack(String playBack) {
        PlayBack = playBack;
    }

    public int getIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        IsRecommend = isRecommend;
    }

    public int getPlayPrice() {
        return PlayPrice;
    }

    public void setPlayPrice(int playPrice) {
        PlayPrice = playPrice;
    }
}
