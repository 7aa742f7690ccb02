/*
 * Holds a store's member id, name, type id and mobile number as plain fields. Each getter returns
 * exactly the last value set, or 0 or null if none was.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

/**
 * 店铺管理 bean
 */

public class ShopManagerBean implements Serializable{

    private int MemberId;
    private String StoreName;
    /**
     * TypeId is a raw int; no set of allowed values is defined or checked here.
     */
    private int TypeId;
    private String Mobile;

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
