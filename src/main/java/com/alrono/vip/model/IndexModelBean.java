package com.alrono.vip.model;

import java.util.List;

public class IndexModelBean  extends BaseModelBean{


    public VerbalTrickBean data ;


    /**
     * Holds the same fields as HomeBean's banners, linkInfo, wordInfo, paySuccessMessage and
     * version, but uses this file's own WordInfo and LinkInfo types.
     */
    public class VerbalTrickBean{

        public List<BannerItemBean> banners;
        public LinkInfo linkInfo;
        public WordInfo wordInfo;
        public String paySuccessMessage;
        public VersionBean version ;

    }

    public class WordInfo {
        public List<BannerItemBean> banners;
        public List<VerbalTrickPageModelBean.VerbalTrickCategorys> categorys;
    }


    public class LinkInfo{

        public String linkWechat ;
    }
}
