/*
 * Shows the shared page layout with a caller-supplied title. The id and title are stored in the
 * arguments, and only the title is read here.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class QuestionListFragment extends RainBowDelagate {

    /**
     * Both values are Strings stored under the keys "id" and "title".
     */
    public static QuestionListFragment newInstance(String id, String title) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The title comes from the arguments, so it survives fragment recreation.
        setTopbar(rootView, getArguments().getString("title"), true);
    }
}
