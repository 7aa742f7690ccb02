/*
 * Wraps a single text field, N_Content, which stays null until its setter is called.
 */
package com.example.fanhui.study.bean;

import java.io.Serializable;

public class SystemMessageData implements Serializable {




    private String N_Content;


    public String getN_Content() {
        return N_Content;
    }

    public void setN_Content(String n_Content) {
        N_Content = n_Content;
    }
}
