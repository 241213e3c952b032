/*
 * Holds a list of items under data, each with id, title, wechat, number, author, thumbnail and
 * date.
 */
package com.alrono.vip.model;

import java.io.Serializable;
import java.util.List;

public class LoveValuableModelBean extends BaseBean {

    public List<LoveValuableItem> data;

    public class LoveValuableItem implements Serializable {

        public String  id;
        public String title;
        public String wechat;
        /**
         * number is a String, so it is kept as given rather than as a numeric value.
         */
        public String number;
        public String author;
        public String thumbnail;
        public String date;

    }

}
