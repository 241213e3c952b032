/*
 * Application entry point that works out every service address before the network layer is set up.
 */
package com.alrono.vip;

import android.app.Application;

import com.alrono.vip.cst.CST_APPINFO;
import com.jin.rainbow.app.RainBow;

public class VipApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //接口地址：系统属性 vip.api 优先，否则取资源 api_host
        CST_APPINFO.setBaseUrl(System.getProperty("vip.api", getString(R.string.api_host)));
        // Must come after setBaseUrl, because it reads the BASE_URL field that call just filled.
        RainBow.init(this, CST_APPINFO.BASE_URL);
    }
}
