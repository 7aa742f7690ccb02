/*
 * Holds one page of listed items: a page count, an error string and a list of nested PlayListBean
 * records. Each record is a flat set of String and int fields with getters and setters. Nothing
 * here validates or computes anything, and every accessor reads or writes its field as is, so a
 * field that was never set stays null for objects and 0 for ints. Both the outer and the nested
 * class implement Serializable, so a whole page can go through Java serialization as long as the
 * list object it holds is serializable too.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class BookNewBean implements Serializable {

    /**
     * Defaults to 0 until set; no code here ties it to the size of PlayList.
     */
    private int pageCnt;
    /**
     * Null unless set, since the class never fills it itself; toString prints it in quotes, so an
     * unset value shows as 'null'.
     */
    private String error;
    private List<PlayListBean> PlayList;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getPageCnt() {
        return pageCnt;
    }

    public void setPageCnt(int pageCnt) {
        this.pageCnt = pageCnt;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this bean; it is null until setPlayList is called.
     */
    public List<PlayListBean> getPlayList() {
        return PlayList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getPlayList.
     */
    public void setPlayList(List<PlayListBean> PlayList) {
        this.PlayList = PlayList;
    }

    @Override
    public String toString() {
        // Concatenating the list calls its own toString: a null list prints as null, and for the
        // standard list types each element prints through PlayListBean.toString below.
        return "BookNewBean{" +
                "pageCnt=" + pageCnt +
                ", PlayList=" + PlayList +
                ", error='" + error + '\'' +
                '}';
    }

    /**
     * Has the same seventeen fields as PrefectureBean.PlayListBean, but the two are unrelated
     * types, so moving an item from one to the other means copying it field by field.
     */
    public static class PlayListBean implements Serializable {

        private String Id;
        private String Title;
        private String Publisher;
        private String Logo;
        private String Jbjs;
        private String PlayClass;
        private String PlayTag;
        /**
         * PlayNum is a String while PlayPrice is an int, so any arithmetic on PlayNum needs
         * parsing first.
         */
        private String PlayNum;
        private String PlayBack;
        /**
         * These int fields read as 0 when never set, so the code cannot tell an explicit 0 apart
         * from an absent value.
         */
        private int IsRecommend;
        private int PlayPrice;
        private int IsUsed;
        private int IsLock;
        private int IsActive;
        private int Version;
        /**
         * IsPay and IsGetCode are Strings although the other Is-prefixed fields are ints, so
         * checks on them compare text, not numbers.
         */
        private String IsPay;
        private String IsGetCode;

        public String getIsPay() {
            return IsPay;
        }

        public void setIsPay(String isPay) {
            IsPay = isPay;
        }

        public String getIsGetCode() {
            return IsGetCode;
        }

        public void setIsGetCode(String isGetCode) {
            IsGetCode = isGetCode;
        }

        public int getVersion() {
            return Version;
        }

        public void setVersion(int version) {
            Version = version;
        }

        public int getIsActive() {
            return IsActive;
        }

        public void setIsActive(int isActive) {
            IsActive = isActive;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getJbjs() {
            return Jbjs;
        }

        public void setJbjs(String Jbjs) {
            this.Jbjs = Jbjs;
        }

        public String getPlayClass() {
            return PlayClass;
        }

        public void setPlayClass(String PlayClass) {
            this.PlayClass = PlayClass;
        }

        public String getPlayTag() {
            return PlayTag;
        }

        public void setPlayTag(String PlayTag) {
            this.PlayTag = PlayTag;
        }

        public String getPlayNum() {
            return PlayNum;
        }

        public void setPlayNum(String PlayNum) {
            this.PlayNum = PlayNum;
        }

        public String getPlayBack() {
            return PlayBack;
        }

        public void setPlayBack(String PlayBack) {
            this.PlayBack = PlayBack;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public int getPlayPrice() {
            return PlayPrice;
        }

        public void setPlayPrice(int PlayPrice) {
            this.PlayPrice = PlayPrice;
        }

        public int getIsUsed() {
            return IsUsed;
        }

        public void setIsUsed(int IsUsed) {
            this.IsUsed = IsUsed;
        }

        public int getIsLock() {
            return IsLock;
        }

        public void setIsLock(int IsLock) {
            this.IsLock = IsLock;
        }

        @Override
        public String toString() {
            // Prints every field except IsPay and IsGetCode; String fields are wrapped in single
            // quotes and ints are printed bare.
            return "PlayListBean{" +
                    "Id='" + Id + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Publisher='" + Publisher + '\'' +
                    ", Logo='" + Logo + '\'' +
                    ", Jbjs='" + Jbjs + '\'' +
                    ", PlayClass='" + PlayClass + '\'' +
                    ", PlayTag='" + PlayTag + '\'' +
                    ", PlayNum='" + PlayNum + '\'' +
                    ", PlayBack='" + PlayBack + '\'' +
                    ", IsRecommend=" + IsRecommend +
                    ", PlayPrice=" + PlayPrice +
                    ", IsUsed=" + IsUsed +
                    ", IsLock=" + IsLock +
                    ", IsActive=" + IsActive +
                    ", Version=" + Version +
                    '}';
        }
    }
}
