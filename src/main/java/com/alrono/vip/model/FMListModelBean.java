/*
 * Bean extending BaseBean whose data field holds a list of FMItemBean entries.
 */
package com.alrono.vip.model;

import java.util.List;

public class FMListModelBean  extends BaseBean{

    public List<FMItemBean> data ;
}
