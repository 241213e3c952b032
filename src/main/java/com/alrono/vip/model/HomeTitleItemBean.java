/*
 * Holds the title text of a home list section heading row.
 */
package com.alrono.vip.model;

public class HomeTitleItemBean {

    public String titleName;
}
