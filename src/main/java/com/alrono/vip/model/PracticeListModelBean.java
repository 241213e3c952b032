/*
 * data holds practice items; count is a separate String beside the list.
 */
package com.alrono.vip.model;

import java.util.List;

public class PracticeListModelBean extends BaseBean {

    public List<PracticeListItemBean> data ;

    public String count;
}
