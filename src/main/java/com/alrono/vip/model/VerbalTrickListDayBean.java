/*
 * A reply whose data is one VerbalTrickListPageBean, beside code and message.
 */
package com.alrono.vip.model;

public class VerbalTrickListDayBean extends BaseBean {

    public VerbalTrickListPageBean data;

}
