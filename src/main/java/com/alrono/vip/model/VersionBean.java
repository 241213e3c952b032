/*
 * Version string and download url, referenced by HomePageBean.
 */
package com.alrono.vip.model;

public class VersionBean {

    //版本号，如 1.0.1
    public String version;
    //下载地址
    public String url;
}
