/*
 * Wraps a request code together with a nested ParamBean whose five String fields are filled
 * through setters; the outer object only holds a reference to that ParamBean.
 */
package com.example.fanhui.study.bean;

/**
 * Neither this class nor ParamBean implements Serializable, unlike most beans beside it, so
 * neither can be passed through Java serialization.
 */
public class DiscussBean {

    private String ReqCode;
    private ParamBean Param;

    public String getReqCode() {
        return ReqCode;
    }

    public void setReqCode(String ReqCode) {
        this.ReqCode = ReqCode;
    }

    public ParamBean getParam() {
        return Param;
    }

    /**
     * Stores the reference itself, so later changes to the passed ParamBean are seen here;
     * getParam returns null until this is called.
     */
    public void setParam(ParamBean Param) {
        this.Param = Param;
    }

    public static class ParamBean {

        /**
         * All five parameters are Strings, including playId, which the item beans also keep as
         * text.
         */
        private String playHard;
        private String playId;
        private String playExp;
        private String directHard;
        private String content;

        public String getPlayHard() {
            return playHard;
        }

        public void setPlayHard(String playHard) {
            this.playHard = playHard;
        }

        public String getPlayId() {
            return playId;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public String getPlayExp() {
            return playExp;
        }

        public void setPlayExp(String playExp) {
            this.playExp = playExp;
        }

        public String getDirectHard() {
            return directHard;
        }

        public void setDirectHard(String directHard) {
            this.directHard = directHard;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
