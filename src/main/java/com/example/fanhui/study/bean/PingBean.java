/*
 * Holds one page of comment records: a page count, an error string and a list of the nested
 * PingLunBean type. The nested class has the same twelve fields as the top-level PingLunBean but
 * is a separate type. A list from this bean therefore cannot be passed where a list of the
 * top-level type is expected. Only the nested class implements Serializable.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, so a whole page cannot go through Java serialization, though the items taken
 * from its list can.
 */
public class PingBean {

    private int pageCnt;
    private String error;
    /**
     * The element type is PingBean.PingLunBean, not the top-level PingLunBean class with the same
     * simple name; imports decide which one a caller gets.
     */
    private List<PingLunBean> PlayList;

    public int getPageCnt() {
        return pageCnt;
    }

    /**
     * Returns the stored reference, which is null until set; changes made through it alter this
     * bean.
     */
    public List<PingLunBean> getPlayList() {
        return PlayList;
    }

    public String getError() {
        return error;
    }

    public void setPageCnt(int pageCnt) {
        this.pageCnt = pageCnt;
    }

    public void setPlayList(List<PingLunBean> PlayList) {
        this.PlayList = PlayList;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The fields are declared at the bottom of this class, and their position has no effect on
     * behaviour.
     */
    public static class PingLunBean implements Serializable {
        @Override
        public String toString() {
            // Prints all twelve fields; String fields are quoted, so an unset one shows as 'null'.
            return "PingLunBean{" +
                    "CreateDate='" + CreateDate + '\'' +
                    ", PlayId='" + PlayId + '\'' +
                    ", num=" + num +
                    ", content='" + content + '\'' +
                    ", Mobile='" + Mobile + '\'' +
                    ", PlayCommentId=" + PlayCommentId +
                    ", Zhpf=" + Zhpf +
                    ", MemberId=" + MemberId +
                    ", GetNum=" + GetNum +
                    ", PariseNum=" + PariseNum +
                    ", IfParise=" + IfParise +
                    ", State=" + State +
                    '}';
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public void setPlayId(String playId) {
            PlayId = playId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setPlayCommentId(int playCommentId) {
            PlayCommentId = playCommentId;
        }

        public void setZhpf(double zhpf) {
            Zhpf = zhpf;
        }

        public void setMemberId(int memberId) {
            MemberId = memberId;
        }

        public void setGetNum(int getNum) {
            GetNum = getNum;
        }

        public void setPariseNum(int pariseNum) {
            PariseNum = pariseNum;
        }

        public void setIfParise(int ifParise) {
            IfParise = ifParise;
        }

        public void setState(int state) {
            State = state;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getPlayId() {
            return PlayId;
        }

        public int getNum() {
            return num;
        }

        public String getContent() {
            return content;
        }

        public String getMobile() {
            return Mobile;
        }

        public int getPlayCommentId() {
            return PlayCommentId;
        }

        public double getZhpf() {
            return Zhpf;
        }

        public int getMemberId() {
            return MemberId;
        }

        public int getGetNum() {
            return GetNum;
        }

        public int getPariseNum() {
            return PariseNum;
        }

        public int getIfParise() {
            return IfParise;
        }

        public int getState() {
            return State;
        }

        /**
         * CreateDate is held as a raw String; nothing here parses it into a date.
         */
        private String CreateDate;
        private String PlayId;
        private int num;
        private String content;
        private String Mobile;
        private int PlayCommentId;
        /**
         * Zhpf is the only double among these fields and reads as 0.0 when unset.
         */
        private double Zhpf;
        private int MemberId;
        private int GetNum;
        private int PariseNum;
        private int IfParise;
        private int State;


    }
}
