/*
 * Holds one course's details under data, including prices, catalogs, comments, buy status and
 * study count.
 */
package com.alrono.vip.model;

import java.util.List;

public class CousersDeatilListModelBean extends BaseBean {

    public CousersDeatilBean data ;


    /**
     * A non-static inner class, so an instance needs an enclosing CousersDeatilListModelBean.
     */
    public class CousersDeatilBean{

        //课程id
        public String id ;
        //类型Id
        public String typeId ;
        //背景图片
        public String bannerUrl ;
        //原价
        public String oldPrice ;
        //优惠价
        public String discountPrice ;
        //标题
        public String title ;
        //课程介绍 允许富文本编辑
        public String content ;

        public String author;

        public String hierophant;
        //mulu
        public List<CouserCataLogsItem> catalogs ;
        //精品推荐
        public String excellence ;

        //评论列表 该字段 列表第一展示
        public List<CouserCommentItem> comments ;

        /*
        * 0	未购买未收藏
        1 已购买未收藏
        2 未购买已收藏
        * */
        public int buyStatus ;

        /**
         * studyNum is a String, like both prices, so any arithmetic on it needs parsing first.
         */
        public String studyNum;
    }
}
