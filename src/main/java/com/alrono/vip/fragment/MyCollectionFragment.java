/*
 * Shows the shared page layout, with a top-bar title chosen from the "type" int that newInstance
 * stores in the arguments.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class MyCollectionFragment extends RainBowDelagate {

    /**
     * The type is kept in the arguments so that onBindView can read it again after the fragment is
     * recreated.
     */
    public static MyCollectionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        int type = getArguments().getInt("type");
        // A type of 3 or 2 picks its own title, and every other value, such as 0 or 1, falls
        // through to the last title.
        setTopbar(rootView, type == 3 ? "我的课程" : type == 2 ? "浏览记录" : "我的收藏", true);
    }
}
