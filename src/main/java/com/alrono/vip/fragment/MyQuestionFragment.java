/*
 * Shows the shared page layout under a fixed top-bar title, and newInstance passes no data.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class MyQuestionFragment extends RainBowDelagate {

    /**
     * The bundle is attached even though it is empty, which keeps getArguments() non-null.
     */
    public static MyQuestionFragment newInstance() {
        Bundle args = new Bundle();
        MyQuestionFragment fragment = new MyQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The same fixed title is used on every visit.
        setTopbar(rootView, "我的提问", true);
    }
}
