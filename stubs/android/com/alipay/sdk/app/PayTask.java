/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here): no payment can be
 * made, so pay always answers the result of a payment that was not made.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
