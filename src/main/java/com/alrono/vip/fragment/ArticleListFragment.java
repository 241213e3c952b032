/*
 * List page opened with an id and, optionally, a type and title; binding only fills in the shared
 * top bar.
 */
package com.alrono.vip.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

public class ArticleListFragment extends RainBowDelagate {

    //优选文章
    public static final int YOUXUAN = 1;
    //绝技
    public static final int JUEJI = 2;

    public static ArticleListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ArticleListFragment newInstance(String id, int type, String title) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        args.putString("title", title);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The back button appears only when a title was passed, which only the three-argument
        // newInstance does; the one-argument form gives an empty title and no back button.
        setTopbar(rootView, getArguments().getString("title", ""), getArguments().containsKey("title"));
    }
}
