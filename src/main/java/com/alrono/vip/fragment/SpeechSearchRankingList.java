/*
 * Shows the shared page layout under a fixed top-bar title and carries no parameters.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class SpeechSearchRankingList extends RainBowDelagate {

    /**
     * An empty arguments bundle is attached, as in the other page fragments.
     */
    public static SpeechSearchRankingList newInstance() {
        Bundle args = new Bundle();
        SpeechSearchRankingList fragment = new SpeechSearchRankingList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The title is constant, and the third setTopbar argument is true.
        setTopbar(rootView, "话术搜索", true);
    }
}
