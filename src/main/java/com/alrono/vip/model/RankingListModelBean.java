package com.alrono.vip.model;

import java.util.List;

public class RankingListModelBean extends BaseModelBean {

    /**
     * Stays null, not empty, when the list is absent.
     */
    public List<RankingItemBean> data;
}
