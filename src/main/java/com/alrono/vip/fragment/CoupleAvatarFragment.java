/*
 * Couple-avatar page whose binding gives the shared page layout's top bar a fixed title and a back
 * button that pops the page.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class CoupleAvatarFragment extends RainBowDelagate {

    public static CoupleAvatarFragment newInstance() {
        Bundle args = new Bundle();
        CoupleAvatarFragment fragment = new CoupleAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "情侣头像", true);
    }
}
