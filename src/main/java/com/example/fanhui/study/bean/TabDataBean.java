package com.example.fanhui.study.bean;

import java.io.Serializable;

//选项卡
public class TabDataBean implements Serializable{
}
