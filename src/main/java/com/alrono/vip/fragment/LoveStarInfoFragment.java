/*
 * Shows the shared page layout under a fixed top-bar title. newInstance records the star number in
 * the arguments bundle under the key "star".
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class LoveStarInfoFragment extends RainBowDelagate {

    /**
     * Values go into the arguments bundle rather than constructor fields, so they survive when the
     * system recreates the fragment.
     */
    public static LoveStarInfoFragment newInstance(int star) {
        Bundle args = new Bundle();
        args.putInt("star", star);
        LoveStarInfoFragment fragment = new LoveStarInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // This layout id is also returned by most other page fragments in this package.
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "恋爱明星", true);
    }
}
