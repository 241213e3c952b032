/*
 * Response envelope whose data is a list of TrialsBean entries.
 */
package com.alrono.vip.model;

import java.util.List;

public class TrialsListBean extends BaseBean {

    public List<TrialsBean> data;
}
