/*
 * Models the home-page reply: the inherited code and message plus one HomeBean. HomeBean groups
 * the home lists, the version, a payment message, a link and word info. WordInfo pairs banners
 * with categories typed by VerbalTrickPageBean.
 */
package com.alrono.vip.model;

import java.util.List;

public class HomePageBean extends BaseBean {

    public HomeBean data;

    public class HomeBean {
        public List<FMTypesBean> types;
        public List<BannerBean> banners;
        public List<TrialsBean> trials;
        /**
         * Reuses ListViewItemBean's LoveType rows, each an id and a name.
         */
        public List<ListViewItemBean.LoveType> loveTypes;
        public List<HomeListItemBean> videos;
        public List<FMItemBean> recommendFms;
        public List<FMItemBean> homeVideos;
        public List<FMItemBean> excellenceFms;
        public List<HomeListItemBean> articleExcellences;
        public List<HomeListItemBean> excellences;
        public List<HomeListItemBean> cases;
        public VersionBean version;
        public String paySuccessMessage;
        public List<MyQuestionBean> youAskIAnswers;
        public LinkInfo linkInfo;
        public WordInfo wordInfo;
    }

    public class WordInfo {
        public List<BannerBean> banners;
        /**
         * Shares its category type with VerbalTrickPageBean, so field changes there reach here
         * too.
         */
        public List<VerbalTrickPageBean.VerbalTrickCategorys> categorys;
    }

    public class LinkInfo{

        public String linkWechat ;
    }

}
