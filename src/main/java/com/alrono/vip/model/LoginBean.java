package com.alrono.vip.model;

public class LoginBean extends BaseBean {


    public LoginParamsBean data ;


    /**
     * vip and the three binding flags are ints, so a missing value reads as 0. For vip, that means
     * non-VIP.
     */
    public class LoginParamsBean{

        //用户id
        public String id ;
        //用户名称
        public String name ;
        //token
        public String token ;

        //用户头像
        public String portraitUrl ;


        //VIP截止时间
        public String vipTime ;
        //VIP状态0非VIP 1VIP
        public int vip ;
        //性别 MAN \ WOMAN
        public int sex ;
        //绑定手机号码
        public int isMobileBinding ;
        //绑定微信
        public int isWeiXinBinding ;
        //绑定qq
        public int isQqBinding ;

        public String mobile ;


    }

}
