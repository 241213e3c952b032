/*
 * Serves as both the envelope and the item: data lists entries carrying id, title, position and
 * remark.
 */
package com.alrono.vip.model;

import java.util.List;

public class QuestionTimeBean extends BaseBean {

    public List<QuestionTimeBean> data;

    public String id;
    public String title;
    public int position;
    public String remark;
}
