/*
 * Holds a video link and its showVip flag for gated playback.
 */
package com.alrono.vip.model;

public class VideoItemBean {

    public String videoLink;
    public int showVip;
}
