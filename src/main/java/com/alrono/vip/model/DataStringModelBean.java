package com.alrono.vip.model;

/**
 * Used when data is a single string rather than an object.
 */
public class DataStringModelBean extends BaseModelBean {

    public String data ;

}
