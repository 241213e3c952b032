/*
 * Bean extending BaseBean whose data field holds a list of RankingItemBean.
 */
package com.alrono.vip.model;

import java.util.List;

public class RankingListModelBean extends BaseBean {

    public List<RankingItemBean> data;
}
