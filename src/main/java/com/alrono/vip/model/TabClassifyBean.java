/*
 * A reply whose data is a list of ClassifyBean entries, beside code and message.
 */
package com.alrono.vip.model;

import java.util.List;

public class TabClassifyBean extends BaseBean {


    public List<ClassifyBean> data ;
}
