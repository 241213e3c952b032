/*
 * Shows the shared page layout under a fixed top-bar title and takes no parameters.
 */
package com.alrono.vip.fragment.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class EmojiNewIndexFragment extends RainBowDelagate {

    /**
     * The empty bundle keeps getArguments() non-null for later reads.
     */
    public static EmojiNewIndexFragment newInstance() {
        Bundle args = new Bundle();
        EmojiNewIndexFragment fragment = new EmojiNewIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The title is constant, and the third argument is true.
        setTopbar(rootView, "表情包", true);
    }
}
