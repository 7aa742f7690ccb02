/*
 * Data holder for one province: its name and its cities, each with an id, a name and a parent
 * field. Field names name, child and id are the keys a name-based JSON parser matches. There are
 * only getters and setters, so parent stays empty until a caller sets it.
 */
package com.example.fanhui.study.bean;

import java.util.List;

/**
 * 省份及其城市（assets/city.json）
 */
public class CityBean {

    private String name;
    private List<ChildBeanX> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    /**
     * A static nested class, so a parser can create it without an enclosing CityBean instance.
     */
    public static class ChildBeanX {
        private String id;
        private String name;
        /**
         * 所属省份名称（解析后填入）
         */
        private String parent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }
    }
}
