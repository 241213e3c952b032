/*
 * Data holder typed on itself through GenericsBaseBean, with id, content and two image URL fields.
 */
package com.alrono.vip.model;

public class AvatarHeadBean extends GenericsBaseBean<AvatarHeadBean>{


    public String id ;
    //评论内容
    public String content ;
    //头像图片url
    public String imgUrl;
    public String imageUrl ;




}
