/*
 * Holds shared-preference keys, paging constants and the service URLs; the URL fields stay null
 * until setBaseUrl runs.
 */
package com.alrono.vip.cst;

/**
 * 常量：偏好设置的键、分页大小与接口地址。接口地址由 VipApplication 启动时设置（系统属性 vip.api，
 * 没有时取字符串资源 api_host）。
 */
public class CST_APPINFO {

    public static final String TOKEN = "token";
    public static final String USER_HEAD_IMG = "user_head_img";
    public static final String USER_NAME = "user_name";
    public static final String ISVIP = "is_vip";
    public static final String WECHAT = "wechat";
    public static final String PAY_SUCCESS_MSG = "pay_success_msg";
    public static final String HOMEDATA = "home_data";
    public static final String IS_GUIDE_FIRST = "is_guide_first";
    public static final String IS_SHOW_PERMISSION = "is_show_permission";
    public static final String IS_SKIP_APP_STORE = "is_skip_app_store";
    public static final String SWITCH_SUSPEND = "switch_suspend";

    public static final int PAGE_SIZE = 10;
    public static final int BANNELVERSIONNUM = 1;

    public static String BASE_URL;
    public static String LOVE_TOOLS_BASE_URL;
    public static String ARTICLE_URL;
    //以测试id结尾，调用方接着拼 "&token="
    public static String TRIALS_URL;

    /**
     * Paths are appended with no separator, so baseUrl must end with a slash; for example, a base
     * of B gives ARTICLE_URL Bapi/article/detailPage?id=, while LOVE_TOOLS_BASE_URL is just the
     * base.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        LOVE_TOOLS_BASE_URL = baseUrl;
        ARTICLE_URL = baseUrl + "api/article/detailPage?id=";
        TRIALS_URL = baseUrl + "api/trial/detailPage?id=";
    }
}
