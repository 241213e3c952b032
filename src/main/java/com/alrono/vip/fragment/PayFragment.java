/*
 * Shows the shared page layout titled by the caller. newInstance packs id, price, title and type
 * into the arguments, and this class itself reads only the title.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class PayFragment extends RainBowDelagate {

    /**
     * Price travels as a String, not a number, so callers pass it already formatted.
     */
    public static PayFragment newInstance(String id, String price, String title, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("price", price);
        args.putString("title", title);
        args.putInt("type", type);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The top-bar text is whatever title the caller passed, so a null title is forwarded to
        // setTopbar as null.
        setTopbar(rootView, getArguments().getString("title"), true);
    }
}
