/*
 * A reply whose data is a single string, beside code and message.
 */
package com.alrono.vip.model;

public class DataStringBean extends BaseBean {

    public String data ;

}
