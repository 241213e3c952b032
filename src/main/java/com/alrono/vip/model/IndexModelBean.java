/*
 * Groups index data under one field: banners, link info, word info, a pay success message and
 * version.
 */
package com.alrono.vip.model;

import java.util.List;

public class IndexModelBean  extends BaseBean{


    public VerbalTrickBean data ;


    public class VerbalTrickBean{

        public List<BannerBean> banners;
        public LinkInfo linkInfo;
        public WordInfo wordInfo;
        public String paySuccessMessage;
        public VersionBean version ;

    }

    /**
     * categorys reuses the nested category type declared in VerbalTrickPageBean.
     */
    public class WordInfo {
        public List<BannerBean> banners;
        public List<VerbalTrickPageBean.VerbalTrickCategorys> categorys;
    }


    public class LinkInfo{

        public String linkWechat ;
    }
}
