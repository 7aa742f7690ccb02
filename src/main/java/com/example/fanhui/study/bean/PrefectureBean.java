/*
 * Holds one page of listed items: a page count, an error string and a list of nested PlayListBean
 * records. The shape matches BookNewBean, but the types are distinct, so a page of one cannot be
 * assigned to the other. Every accessor only reads or writes its field, with no checks, copies or
 * conversions. Both classes implement Serializable, so a page can be serialized whole if the list
 * object it holds is serializable.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or changing fields makes instances serialized before
 * the change unreadable.
 */
public class PrefectureBean implements Serializable {

    /**
     * Stays 0 until set; nothing here checks it against the list size.
     */
    private int pageCnt;
    /**
     * Null unless set; no code in this class fills it.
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
     * Hands out the stored list itself, null until set, so mutations through the result change
     * this bean.
     */
    public List<PlayListBean> getPlayList() {
        return PlayList;
    }

    /**
     * Keeps the caller's reference, so the caller and this bean share one list.
     */
    public void setPlayList(List<PlayListBean> PlayList) {
        this.PlayList = PlayList;
    }

    /**
     * Its seventeen fields match BookNewBean.PlayListBean, with no conversion between the two
     * types.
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
         * Kept as text, unlike the int PlayPrice, so it needs parsing before any arithmetic.
         */
        private String PlayNum;
        private String PlayBack;
        /**
         * These int flags and counters read as 0 when never set.
         */
        private int IsRecommend;
        private int PlayPrice;
        private int IsUsed;
        private int IsLock;
        private int IsActive;
        private int Version;
        /**
         * IsPay and IsGetCode are Strings while the other Is-prefixed fields are ints, so checks
         * on them compare text.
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
            // Prints every field except IsPay and IsGetCode, quoting the Strings, so an unset one
            // shows as 'null'.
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

    @Override
    public String toString() {
        // Prints pageCnt, then the list through its own toString, then the quoted error; a null
        // list or error appears as null.
        return "BookNewBean{" +
                "pageCnt=" + pageCnt +
                ", PlayList=" + PlayList +
                ", error='" + error + '\'' +
                '}';
    }
}
