/*
 * Shows the shared page layout under a fixed title. The third top-bar flag depends on whether the
 * fragment is nested inside another fragment.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class VideoTeachFragment extends RainBowDelagate {

    /**
     * No parameters are needed, so the arguments bundle stays empty.
     */
    public static VideoTeachFragment newInstance() {
        Bundle args = new Bundle();
        VideoTeachFragment fragment = new VideoTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The flag is true only when there is no parent fragment, meaning the page was started on
        // its own rather than embedded in another fragment.
        setTopbar(rootView, "精彩视频", getParentFragment() == null);
    }
}
