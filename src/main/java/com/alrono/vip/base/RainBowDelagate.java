/*
 * Base fragment for every page. onCreateView asks the subclass for a layout, inflates it if
 * needed, and hands the root view to onBindView before returning it. setTopbar fills in the shared
 * top bar and skips any part the layout lacks.
 */
package com.alrono.vip.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.vip.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 页面基类：setLayout 给出布局（布局 id 或 View），onBindView 绑定控件；setTopbar 填写共用顶栏。
 */
public abstract class RainBowDelagate extends SupportFragment {

    /**
     * Returns either a layout resource id as an Integer or a ready View; anything else fails the
     * View cast in onCreateView.
     */
    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = setLayout();
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = layout instanceof Integer ? inflater.inflate((Integer) layout, container, false) : (View) layout;
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    public void setTopbar(View rootView, String title) {
        setTopbar(rootView, title, false);
    }

    /**
     * 顶栏标题；back 为 true 时显示返回，点击返回上一页。
     */
    public void setTopbar(View rootView, String title, boolean back) {
        TextView tvTitle = rootView.findViewById(R.id.tv_topbar_title);
        View tvBack = rootView.findViewById(R.id.tv_topbar_back);
        // A layout may lack either top bar view, and each missing one is skipped.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvBack != null) {
            tvBack.setVisibility(back ? View.VISIBLE : View.GONE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }
    }

    public RainBowDelagate getParentDelegate() {
        // Assumes the parent is a RainBowDelagate: a parent of another type fails this cast, and
        // no parent gives null.
        return (RainBowDelagate) getParentFragment();
    }
}
