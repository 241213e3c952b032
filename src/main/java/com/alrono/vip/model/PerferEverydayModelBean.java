/*
 * Bean extending BaseBean whose data field holds a list of HomeListItemBean.
 */
package com.alrono.vip.model;

import java.util.List;

public class PerferEverydayModelBean extends BaseBean {

    public List<HomeListItemBean> data ;

}
