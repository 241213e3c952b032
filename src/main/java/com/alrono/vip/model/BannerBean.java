package com.alrono.vip.model;

import java.io.Serializable;

/**
 * This class implements Serializable itself rather than through BaseBean. If type is unset,
 * it keeps Java's default 0, the code listed for none.
 */
public class BannerBean implements Serializable {

    public String picUrl;
    /*
   0	无
1	视频
2	音频
3	指定链接
4	指定文章
    */
    public int type;
    public String url;
    public String value;
}
