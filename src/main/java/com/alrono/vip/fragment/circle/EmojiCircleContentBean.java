/*
 * Holds one page of posts parsed from a friendCircle/page reply, each with its text, author name,
 * head image URL and picture URLs.
 */
package com.alrono.vip.fragment.circle;

import com.alrono.vip.model.BaseBean;

import java.util.List;

public class EmojiCircleContentBean extends BaseBean{

    public List<Circle> data;

    public static class Circle{

        public String id;
        public String content;
        public String userName;
        public String userPic;
        public List<String> picList;

    }
}
