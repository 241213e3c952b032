/*
 * Home list entry with a title and video link, the showVip flag, and like and collect ints paired
 * with their status ints.
 */
package com.alrono.vip.model;

public class HomeListItemBean {

    public String id;
    public String title;
    public String videoLink;
    //0免费 1会员
    public int showVip;
    public int like;
    public int likeStatus;
    public int collect;
    public int collectStatus;
}
