/*
 * Shows the circle types from the bean passed in its arguments as a horizontal strip of tappable
 * items. menuList is the adapter's backing list and is also read by the click handler. A tap marks
 * that item as checked and asks the parent EmojiCircleFragment to swap in an
 * EmojiCircleListFragment for the type's id.
 */
package com.alrono.vip.fragment.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

import java.util.ArrayList;
import java.util.List;

public class CircleMenuFragment extends RainBowDelagate {

    private RecyclerView recyclerView;
    /**
     * Backing list for emojiCircleTypeAdapter; it is cleared before refilling in onBindView, so a
     * second bind does not duplicate types.
     */
    private List<EmojiCircleTypeBean.CircleType> menuList = new ArrayList<>();

    private EmojiCircleTypeAdapter emojiCircleTypeAdapter;

    /**
     * Stores the whole bean under "avatarsType", the same key onBindView reads back, so the two
     * must stay in step.
     */
    public static CircleMenuFragment newInstance(EmojiCircleTypeBean emojiCircleTypeBean){
        Bundle args = new Bundle();
        args.putSerializable("avatarsType",emojiCircleTypeBean);
        CircleMenuFragment fragment = new CircleMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_avatars_menu_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState,@NonNull View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Requires arguments set through newInstance with a bean whose data list is non-null.
        // Without them getArguments() returns null and the bind throws.
        EmojiCircleTypeBean emojiCircleTypeBean = (EmojiCircleTypeBean) getArguments().getSerializable("avatarsType");

        menuList.clear();
        menuList.addAll(emojiCircleTypeBean.data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        emojiCircleTypeAdapter = new EmojiCircleTypeAdapter(menuList);
        emojiCircleTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showContent(position);
            }
        });
        recyclerView.setAdapter(emojiCircleTypeAdapter);
    }

    /**
     * 显示内容项
     *
     * @param position
     */
    private void showContent(int position) {
        //设置选择框
        emojiCircleTypeAdapter.setItemChecked(position);
        // The type's value becomes the list's title. The cast below requires this fragment to be a
        // child of EmojiCircleFragment, which is how getCircleTypeData loads it.
        EmojiCircleListFragment fragment = EmojiCircleListFragment.newInstance(menuList.get(position).id,
                menuList.get(position).value);
        ((EmojiCircleFragment) getParentDelegate()).switchContentFragment(fragment);
    }
}
