/*
 * Holds one download's source url, downKey, display name and image url. It is Serializable, so it
 * can be put in an Intent extra.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

/**
 * 剧本压缩包的下载信息
 */
public class ZipDownloadInfoRes implements Serializable {

    private String url;
    private String downKey;
    private String name;
    private String imageUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownKey() {
        return downKey;
    }

    public void setDownKey(String downKey) {
        this.downKey = downKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 下载保存的文件名：剧本名.zip
     */
    public String getFileName() {
        // For example, name "Case" gives "Case.zip"; because of string concatenation, a null name
        // gives "null.zip".
        return name + ".zip";
    }
}
