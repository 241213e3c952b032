/*
 * A response model whose data is a list of circle types, each with an id, a value and a picture
 * url.
 */
package com.alrono.vip.fragment.circle;

import com.alrono.vip.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class EmojiCircleTypeBean extends BaseBean {

    public List<CircleType> data;

    public static class CircleType implements Serializable {

        public String id;
        public String value;
        public String picUrl;
    }
}
