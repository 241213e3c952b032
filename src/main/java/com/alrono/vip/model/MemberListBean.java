/*
 * Serves as both the envelope and the item: data lists MemberListBean entries carrying id, title
 * and price.
 */
package com.alrono.vip.model;

import java.util.List;

public class MemberListBean extends BaseBean {

    public List<MemberListBean> data;

    public String id;
    public String title;
    public double price;
}
