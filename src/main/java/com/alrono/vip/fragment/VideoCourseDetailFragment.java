/*
 * Shows the shared page layout with a caller-supplied title, and keeps the title and an id in its
 * arguments.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class VideoCourseDetailFragment extends RainBowDelagate {

    /**
     * The parameter order here is title then id, the reverse of QuestionListFragment.newInstance,
     * so callers must not mix the two up.
     */
    public static VideoCourseDetailFragment newInstance(String title, String id) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        VideoCourseDetailFragment fragment = new VideoCourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The top bar displays the stored title.
        setTopbar(rootView, getArguments().getString("title"), true);
    }
}
