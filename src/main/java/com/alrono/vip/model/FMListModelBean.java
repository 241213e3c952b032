package com.alrono.vip.model;

import java.util.List;

public class FMListModelBean  extends BaseModelBean{

    /**
     * A missing list stays null rather than empty, so check before iterating.
     */
    public List<FMItemBean> data ;
}
