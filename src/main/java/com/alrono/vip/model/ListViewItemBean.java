package com.alrono.vip.model;

import java.util.List;

/**
 * One row of the home lists; ViewType tells the adapter which layout and fields it uses.
 */
public class ListViewItemBean {

    public int ViewType;
    public List<BannerBean> bannerList;
    public List<HomeListItemBean> excellences;
    public List<LoveType> loveTypes;
    public HomeTitleItemBean titleItemBean;
    public HomeListItemBean videoItemBean;
    public List<TrialsBean> trialsBeanList;
    public QuestionTimeBean questionTimeBean;
    public List<QuestionTimeBean> questionTimeBeanList;
    public List<String> trickContents;
    public VerbalTrickPageBean.VerbalTrickCategorys verbalTrickCategorys;

    public static class LoveType {

        public String id;
        public String name;
    }
}
