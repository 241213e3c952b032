/*
 * Shows the cover image and title of one test and, when its start button is pressed, asks the
 * server whether the current user may take it. The id, picture and title arrive through the
 * arguments built by newInstance and are read back in onCreate, before the view is bound. The
 * server's answer picks one of three outcomes: open the test through CommonUtils.isMemberCanWatch,
 * ask the user to log in, or report that the free tries are used up.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.DataStringBean;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.utils.SPUtils;

public class TrialFirstPageFragment extends RainBowDelagate {


    private Button btn_start;
    private ImageView img_pic;
    private String id, pic,title;
    private TextView tv_title;
    /**
     * Holds the last answer from trial/validateLook; it starts as "1" and is overwritten on each
     * successful check.
     */
    private String can = "1";
    public static TrialFirstPageFragment newInstance(String id, String pic,String title) {
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putString("pic",pic);
        args.putString("title",title);
        TrialFirstPageFragment fragment = new TrialFirstPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments can be absent, for example when the fragment is built without newInstance;
        // the three fields then stay null and the title and image load get null.
        Bundle bundle = getArguments();
        if (bundle!= null ){
            this.id = bundle.getString("id");
            this.pic = bundle.getString("pic");
            this.title = bundle.getString("title");
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_trials_first_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initView(rootView);
    }

    private void getData() {
        // The stored token is read on each click, so a login made after the page opened is picked
        // up; the empty default is still sent when no one is logged in.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("trial/validateLook")
                .setParams("token",token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        DataStringBean stringDataBean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                        can = stringDataBean.data;
                        // "1" opens the test: with id "42" and token "abc" the URL is TRIALS_URL +
                        // "42&token=abc". "2" means a login is needed, and every other value, null
                        // included, is treated as no free tries left.
                        if ("1".equals(can)){
                            String url = CST_APPINFO.TRIALS_URL + id + "&token=" + token;
                            CommonUtils.isMemberCanWatch(_mActivity, id, url, title, 1, 0);
                        }
                        else if ("2".equals(can)){
                            ToastUtil.showShort(_mActivity,"需要登录才能进行测试");
                        }
                        else
                        {
                            ToastUtil.showShort(_mActivity,"您的免费测试次数已用完，请充值会员享受无限测试特权");
                        }
                    }
                })
                .build()
                .post();

    }

    private void initView(View rootView) {
        setTopbar(rootView, "测试", true);
        tv_title = rootView.findViewById(R.id.tv_title);
        btn_start = rootView.findViewById(R.id.btn_start);
        img_pic = rootView.findViewById(R.id.img_pic);
        // Glide loads the picture passed in by newInstance; the title text uses the same
        // arguments.
        Glide.with(_mActivity).load(pic).into(img_pic);
        tv_title.setText(title);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });


    }
}
