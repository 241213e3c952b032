/*
 * Hosts a bottom bar of four tabs that switch among five child fragments sharing one container.
 * Tab position 3 shows either a user page or a login page, depending on whether the stored token
 * is empty. On first creation the children are built and loaded. On restore they are only looked
 * up again, so the indices in mFragments must keep the same order as the tabs. The class also
 * requests permissions unless a stored flag says they were shown, runs a guide overlay that opens
 * screens inside the first-page child, and asks for a second back press before exiting.
 */
package com.alrono.vip.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jin.rainbow.ui.bottombar.BottomBar;
import com.jin.rainbow.ui.bottombar.BottomBarTab;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.circle.EmojiCircleFragment;
import com.alrono.vip.utils.DensityUtil;
import com.alrono.vip.utils.SPUtils;

import kr.co.namee.permissiongen.PermissionGen;

import me.yokeyword.fragmentation.SupportFragment;

public class TabFragment extends RainBowDelagate {

    private BottomBar bottomBar;

    /**
     * Slots 0 to 3 match the tab positions, and slot 4 holds the login page, which stands in for
     * slot 3 while no token is stored.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    private LinearLayout lt_guide_one_step;
    private LinearLayout lt_guide_three_step;
    private View view_margin;
    private View view_option_margin;

    @Override
    public Object setLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        bottomBar = rootView.findViewById(R.id.bottom_bar);

        view_margin = rootView.findViewById(R.id.view_margin);
        view_option_margin = rootView.findViewById(R.id.view_option_margin);
        lt_guide_one_step = rootView.findViewById(R.id.lt_guide_one_step);
        lt_guide_three_step = rootView.findViewById(R.id.lt_guide_three_step);

        // A null bundle means a fresh start, so loadMultipleRootFragment adds all five children
        // and shows index 0. Otherwise the library has already restored them and only the
        // references are fetched, so that showHideFragment gets real fragments instead of empty
        // slots.
        if (savedInstanceState == null) {
            mFragments[0] = FirstPageFragment.newInstance();
            mFragments[1] = ArticleTeachFragment.newInstance();
            mFragments[2] = EmojiCircleFragment.newInstance();
            mFragments[3] = UserMainTabFragment.newInstance();
            mFragments[4] = LoginFragment.newInstance();
            getSupportDelegate().loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2],
                    mFragments[3],
                    mFragments[4]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用
            mFragments[0] = findChildFragment(FirstPageFragment.class);
            mFragments[1] = findChildFragment(ArticleTeachFragment.class);
            mFragments[2] = findChildFragment(EmojiCircleFragment.class);
            mFragments[3] = findChildFragment(UserMainTabFragment.class);
            mFragments[4] = findChildFragment(LoginFragment.class);

        }

        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_home, "首页", Gravity.CENTER));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_circle, "聊天", Gravity.CENTER));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_discover, "展示面", Gravity.CENTER));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_bottom_my, "我的", Gravity.CENTER));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {

                // 未登录时"我的"标签显示登录页
                if (position == 3) {
                    // The stored token defaults to "" when absent. Empty gives position + 1 = 4,
                    // the login page, and a non-empty token gives index 3.
                    if (TextUtils.isEmpty((String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))) {
                        getSupportDelegate().showHideFragment(mFragments[position + 1]);
                    } else {
                        getSupportDelegate().showHideFragment(mFragments[position]);
                    }
                } else {
                    getSupportDelegate().showHideFragment(mFragments[position]);
                }

            }

            @Override
            public void onTabUnselected(int position) {
                Log.e("position1-->", position + "");
            }

            @Override
            public void onTabReselected(int position) {
                Log.e("position2-->", position + "");
            }
        });

        // 获取权限
        getPermission();

        //是否要重新开启新手引导
        SPUtils.put(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, false);

        //是否开始新手引导
        boolean is_guide = (boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, true);
        isGuide(is_guide);
    }


    //是否开启新手引导
    private void isGuide(boolean is_guide) {
        // When true, only step one of the overlay is shown and two spacer views are sized. The
        // spacers get width 0, so they only push content down.
        if (is_guide) {
            lt_guide_one_step.setVisibility(View.VISIBLE);
            lt_guide_three_step.setVisibility(View.GONE);

            //屏幕宽度
            int screenWidth = DensityUtil.getScreenWidth(getActivity());
            //bottomBar高度
            int barHeight = DensityUtil.dip2px(getActivity(), 50 + 60);
            //图片高
            int imgHeight = DensityUtil.dip2px(getActivity(), 18);
            int marginTop = DensityUtil.dip2px(getActivity(), 12);

            // Multiplying before dividing keeps the integer math exact. For example, a 1080 px
            // wide screen gives 1080 * 2 / 5 = 432 px, plus the 12 dp margin converted to pixels.
            view_option_margin.setLayoutParams(new LinearLayout.LayoutParams(0,
                    screenWidth * 2 / 5 + marginTop));
            // The lower spacer adds the 18 dp image height and 110 dp (50 + 60) of bar height to
            // the same 432 px base.
            view_margin.setLayoutParams(new LinearLayout.LayoutParams(0,
                    screenWidth * 2 / 5 + imgHeight + barHeight));

            //下一步
            lt_guide_one_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 隐藏
                    v.setVisibility(View.GONE);
                    //打开话术搜索界面
                    FirstPageFragment indexFragment = findChildFragment(FirstPageFragment.class);
                    // The overlay hides itself first, then asks the first-page child, found by
                    // class, to open its search screen.
                    indexFragment.startVerbalTrickSearchFragment();
                }
            });
        } else {
            lt_guide_one_step.setVisibility(View.GONE);
        }
    }


    //获取权限
    private void getPermission() {
        //已经显示过权限
        boolean isShow = (boolean) SPUtils.get(_mActivity, CST_APPINFO.IS_SHOW_PERMISSION, false);
        // The flag defaults to false, so when the key is absent the permission request is made,
        // with code 100 to match the result callback.
        if (!isShow) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.READ_PHONE_STATE,

                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,

                            Manifest.permission.WRITE_EXTERNAL_STORAGE,

                            Manifest.permission.CAMERA,

                            Manifest.permission.WRITE_SETTINGS,
                            Manifest.permission.WRITE_APN_SETTINGS
                    )
                    .request();
        }
    }

    /**
     * Once logged in, tab 3 resolves to the user page at index 3 instead of the login page.
     */
    public void LoginSuccess() {
        bottomBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(mFragments[3]);
    }

    /**
     * Removing the token means a later selection of tab 3 falls back to the login page at index 4.
     */
    public void LogoutSuccess() {
        SPUtils.remove(_mActivity, CST_APPINFO.TOKEN);
        SPUtils.remove(_mActivity, CST_APPINFO.USER_HEAD_IMG);
        SPUtils.remove(_mActivity, CST_APPINFO.USER_NAME);
        SPUtils.remove(_mActivity, CST_APPINFO.ISVIP);
        // Passing false keeps TabFragment itself and pops only the screens above it, so the bar is
        // visible again before index 4 is shown.
        getSupportDelegate().popTo(TabFragment.class, false);
        bottomBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(mFragments[4]);
    }

    /**
     * The bar highlights current, but the child shown is mFragments[last], so callers choose the
     * two indices separately.
     */
    public void toTab(int last, int current) {
        getSupportDelegate().popTo(TabFragment.class, false);
        bottomBar.setCurrentItem(current);
        getSupportDelegate().showHideFragment(mFragments[last]);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onBackPressedSupport() {
        boolean is_guide = (boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, true);

        // While the guide flag reads true, back presses do nothing. True is still returned, so the
        // press is always consumed.
        if (!is_guide) {
            // Presses 1.5 s apart exit, while presses 2.5 s apart show the hint again and restart
            // the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(_mActivity, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                pop();
                System.exit(0);
            }
        }
        return true;
    }

    /**
     * A later guide step, open to other code, which swaps step one for step three. Tapping it
     * opens the couple-avatar screen in the first-page child.
     */
    public void setFireHeadPicGuide() {
        lt_guide_one_step.setVisibility(View.GONE);
        lt_guide_three_step.setVisibility(View.VISIBLE);
        lt_guide_three_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏
                v.setVisibility(View.GONE);

                //打开情侣头像界面
                FirstPageFragment indexFragment = findChildFragment(FirstPageFragment.class);
                indexFragment.startCoupleAvatarFragment();
            }
        });
    }

}
