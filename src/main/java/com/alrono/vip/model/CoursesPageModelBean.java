/*
 * Holds course page data: banner, course classify and video lists, all nested under one data
 * field.
 */
package com.alrono.vip.model;

import java.io.Serializable;
import java.util.List;

public class CoursesPageModelBean extends BaseBean {


    public CoursesBean data;

    /**
     * A non-static inner class, so each instance is tied to an enclosing CoursesPageModelBean.
     */
    public class CoursesBean implements Serializable {

        public List<BannerBean> banners;
        public List<CourseClassifyBean> curriculumTypes;
        public List<VideoItemBean> videos;
    }
}
