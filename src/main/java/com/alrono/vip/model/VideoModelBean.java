package com.alrono.vip.model;

import java.util.List;

public class VideoModelBean extends BaseModelBean {

    /**
     * The same VideoItemBean type as CoursesBean.videos.
     */
    public List<VideoItemBean> data;
}
