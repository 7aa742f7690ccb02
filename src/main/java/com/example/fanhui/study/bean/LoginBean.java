/*
 * Carries a member's account and store details as plain fields with getters and setters. Nothing
 * is derived or checked, so each getter returns exactly what was last set, or the field default.
 * The ChildNum field and its accessors sit above the other fields, but the order of declaration
 * has no effect on behaviour here.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

//    登录返回来的json格式  （部分）
public class LoginBean implements Serializable {

    /**
     * Kept as a String, so it must be parsed before it can be used as a number.
     */
    private String ChildNum;

    public String getChildNum() {
        return ChildNum;
    }

    public void setChildNum(String childNum) {
        ChildNum = childNum;
    }

    /**
     * A double holds a binary floating-point value, so sums of money amounts can show rounding
     * error; for example, 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double Balance;
    private String Staffdate;
    /**
     * An int here, as in RegisterBean and ShopManagerBean, so ids taken from those beans compare
     * directly with ==.
     */
    private int MemberId;
    private String Name;
    private String Gender;
    private String StoreName;
    private String StoreAreaId;
    private String StoreAddress;
    private String WeChatQQ;
    private String Mobile;
    /**
     * Kept as a String; no mapping of its value is done in this class.
     */
    private String M_Level;
    /**
     * Held as a String whose content this class neither decodes nor checks.
     */
    private String PublicKey;
    /**
     * Unlike the other fields, this name starts in lowercase; any code that works from field names
     * sees it as headimgurl.
     */
    private String headimgurl;


    public String getStaffdate() {
        return Staffdate;
    }

    public void setStaffdate(String Staffdate) {
        this.Staffdate = Staffdate;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }


    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreAreaId() {
        return StoreAreaId;
    }

    public void setStoreAreaId(String StoreAreaId) {
        this.StoreAreaId = StoreAreaId;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String StoreAddress) {
        this.StoreAddress = StoreAddress;
    }

    public String getWeChatQQ() {
        return WeChatQQ;
    }

    public void setWeChatQQ(String WeChatQQ) {
        this.WeChatQQ = WeChatQQ;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getM_Level() {
        return M_Level;
    }

    public void setM_Level(String M_Level) {
        this.M_Level = M_Level;
    }




    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }





    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String PublicKey) {
        this.PublicKey = PublicKey;
    }


    /**
     * Returns 0.0 for a bean whose balance was never set.
     */
    public double getBalance() {
        return Balance;
    }


    public void setBalance(double balance) {
        Balance = balance;
    }
}
