/*
 * Trial item with an id, title, picture and showVip flag.
 */
package com.alrono.vip.model;

public class TrialsBean {

    public String id;
    public String title;
    public String pic;
    //0免费 1会员
    public int showVip;
}
