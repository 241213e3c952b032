package com.alrono.vip.model;

import java.util.List;

public class VerbalTrickPageBean extends BaseBean {


    public VerbalTrickBean data ;


    public class VerbalTrickBean{

        public List<BannerBean> banners;
        public List<VerbalTrickCategorys> categorys;
    }


    /**
     * Also used by the WordInfo classes of HomePageBean and IndexModelBean, so field changes
     * affect both.
     */
    public class VerbalTrickCategorys{

        public String name ;
        public String remark ;
        public List<CategoryChild> childs ;
    }

    /**
     * id is a String and may be null when absent.
     */
    public class CategoryChild{

        public String name ;
        public String id ;
        public String picUrl;

    }
}
