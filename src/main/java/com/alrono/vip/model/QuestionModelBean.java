/*
 * Bean extending BaseBean whose data field holds one MyQuestionBean.
 */
package com.alrono.vip.model;

public class QuestionModelBean extends BaseBean {

    public MyQuestionBean data;
}
