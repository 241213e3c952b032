/*
 * Parses the server's order JSON into a WeChat PayReq, registers the order's app id with the
 * WeChat SDK and sends the request to the WeChat client. Problems found along the way go to
 * onFailed: a malformed order, a missing field, WeChat not being installed, or sendReq returning
 * false.
 */
package com.alrono.vip.wxpay;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器下发的订单交给微信客户端。
 */
public class WxPay {

    private Activity activity;
    private String order;
    private OnWxPayListener listener;

    public WxPay(Activity activity, String order, OnWxPayListener listener) {
        this.activity = activity;
        this.order = order;
        this.listener = listener;
    }

    public void sendPayReq() {
        PayReq req = new PayReq();
        try {
            // Bad JSON, a non-object body or a missing key all throw a RuntimeException, which the
            // catch turns into the order-error callback. A missing key throws because get returns
            // null and getAsString is then called on it.
            JsonObject json = new JsonParser().parse(order).getAsJsonObject();
            req.appId = json.get("appid").getAsString();
            req.partnerId = json.get("partnerid").getAsString();
            req.prepayId = json.get("prepayid").getAsString();
            req.packageValue = json.get("package").getAsString();
            req.nonceStr = json.get("noncestr").getAsString();
            req.timeStamp = json.get("timestamp").getAsString();
            req.sign = json.get("sign").getAsString();
        } catch (RuntimeException e) {
            listener.onFailed("订单信息有误，支付失败");
            return;
        }
        // The app id comes from the parsed order, so parsing has to succeed before the API can be
        // created.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        // Checked before sending so that a missing client gets its own message.
        if (!api.isWXAppInstalled()) {
            listener.onFailed("未安装微信，支付失败");
        } else if (!api.sendReq(req)) {
            listener.onFailed("");
        }
    }

    public interface OnWxPayListener {

        void onSuccess();

        void onFailed(String err);
    }
}
