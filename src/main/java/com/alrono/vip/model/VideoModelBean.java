/*
 * Bean extending BaseBean whose data field holds a list of VideoItemBean.
 */
package com.alrono.vip.model;

import java.util.List;

public class VideoModelBean extends BaseBean {

    public List<VideoItemBean> data;
}
