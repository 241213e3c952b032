/*
 * FM list page with two factory methods: one carries title, type and id, the other only type.
 * Binding only sets the top bar.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class FMListFragment extends RainBowDelagate {

    public static FMListFragment newInstance(String title, int type, String id) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        args.putString("id", id);
        FMListFragment fragment = new FMListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FMListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FMListFragment fragment = new FMListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Without a title argument, as from newInstance(int), the bar shows FM; the back button is
        // always visible.
        setTopbar(rootView, getArguments().getString("title", "FM"), true);
    }
}
