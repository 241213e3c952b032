/*
 * Data holder extending BaseBean, with an article's id, int collect value, picture URL, date and
 * comments.
 */
package com.alrono.vip.model;

import java.util.List;

public class ArticleInfoModelBean extends BaseBean {

    public String  id;
    public int collect;
    public String picUrl;
    public String date;
    public List<CouserCommentItem> comments;
}
