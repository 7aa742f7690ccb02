/*
 * Holds a single comment record with twelve fields and plain getters and setters. It has the same
 * fields as PingBean.PingLunBean but is a separate top-level type. It has no toString, so logging
 * it shows only the class name and hash code, while the nested twin prints its fields.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

//    评论的json格式
public class PingLunBean implements Serializable {

    /**
     * Kept as a String, so any date handling is left to callers.
     */
    private String CreateDate;
    private String PlayId;
    private int num;
    private String content;
    private String Mobile;
    private int PlayCommentId;
    /**
     * Zhpf is a double while the other numeric fields are ints; it reads as 0.0 when unset.
     */
    private double Zhpf;
    private int MemberId;
    private int GetNum;
    private int PariseNum;
    /**
     * IfParise is an int, so callers test it by value rather than as a boolean; it is 0 until set.
     */
    private int IfParise;
    /**
     * Serializable with no declared serialVersionUID, so changing any field here changes the
     * computed one and stops older serialized copies from being read back.
     */
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public void setIfParise(int ifParise) {
        IfParise = ifParise;
    }

    public int getIfParise() {
        return IfParise;
    }

    public void setPariseNum(int pariseNum) {
        PariseNum = pariseNum;
    }

    public int getPariseNum() {
        return PariseNum;
    }

    public void setGetNum(int getNum) {
        GetNum = getNum;
    }

    public int getGetNum() {
        return GetNum;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getPlayId() {
        return PlayId;
    }

    public void setPlayId(String PlayId) {
        this.PlayId = PlayId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getPlayCommentId() {
        return PlayCommentId;
    }

    public void setPlayCommentId(int PlayCommentId) {
        this.PlayCommentId = PlayCommentId;
    }

    public double getZhpf() {
        return Zhpf;
    }

    public void setZhpf(double Zhpf) {
        this.Zhpf = Zhpf;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }
}
