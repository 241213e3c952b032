/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here): no payment can be
 * made, so pay answers the result of a payment that was not made, unless a test's own call sets
 * another result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** What pay answers; only a test sets it. */
    public static String result = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return result;
    }
}
