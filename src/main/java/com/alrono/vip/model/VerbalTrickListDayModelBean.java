package com.alrono.vip.model;

public class VerbalTrickListDayModelBean extends BaseModelBean {

    /**
     * A single object rather than a list.
     */
    public VerbalTrickListPageBean data;

}
