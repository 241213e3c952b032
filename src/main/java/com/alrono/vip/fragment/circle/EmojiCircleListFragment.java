/*
 * Shows a paged, refreshable list of posts for one type id. onBindView finds the views first.
 * onLazyInitView then reads the type, requests page 1, attaches the adapter over the circles list
 * and wires pull-to-refresh and load-more. Every successful reply appends to circles. Page 1 hands
 * that list to the adapter, and later pages only notify it.
 */
package com.alrono.vip.fragment.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiCircleListFragment extends RainBowDelagate {

    private RecyclerView recyclerView;
    private EmojiCircleContentAdapter circleContentAdapter;
    /**
     * Shared with circleContentAdapter: replies append here and refresh clears it, so the adapter
     * always draws this same list.
     */
    private List<EmojiCircleContentBean.Circle> circles = new ArrayList<>();
    private String type;
    /**
     * Tracks the last page asked for. getCircleList's parameter of the same name shadows it, so
     * the callback writes it back through EmojiCircleListFragment.this.
     */
    private int pageNum = 1;
    private SwipeRefreshLayout id_swipefresh;

    public static EmojiCircleListFragment newInstance(String type, String title) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        EmojiCircleListFragment fragment = new EmojiCircleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Must be read before getCircleList, which sends this field as typeId.
        type = getArguments().getString("type");
        /**
         * 获取分类下的列表
         */
        getCircleList(1);
        circleContentAdapter = new EmojiCircleContentAdapter(_mActivity, circles);
        recyclerView.setAdapter(circleContentAdapter);
        // The empty view shows while circles holds nothing, such as before the first reply or
        // after a refresh clears the list.
        circleContentAdapter.setEmptyView(R.layout.layout_empty_view, recyclerView);
        //下拉刷新
        onRefresh();
        //上拉加载更多
        onLoadMore();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore() {
        circleContentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before asking. A failed reply steps it back, so a retry requests the
                // same page.
                pageNum++;
                getCircleList(pageNum);
            }
        }, recyclerView);
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        id_swipefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and clears the rows at once, so old posts vanish before the new
                // reply arrives.
                pageNum = 1;
                circles.clear();
                circleContentAdapter.notifyDataSetChanged();
                getCircleList(pageNum);
            }
        });
    }

    /***
     * 获取分类下的列表
     */
    private void getCircleList(final int pageNum) {
        // Uses an empty token when none is stored.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder().setUrl("friendCircle/page")
                .setParams("pageNum", pageNum)
                .setParams("pageSize", CST_APPINFO.PAGE_SIZE)
                .setParams("typeId", type)
                .setParams("token", token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stops the refresh spinner on every reply, including failed ones.
                        if (id_swipefresh != null) {
                            id_swipefresh.setRefreshing(false);
                        }
                        EmojiCircleContentBean entity = new GSONUtil<EmojiCircleContentBean>().JsonStrToObject(response, EmojiCircleContentBean.class);
                        if (entity != null && entity.code == 200) {
                            circles.addAll(entity.data);
                            if (pageNum == 1) {
                                // Page 1 gives the list to the adapter through setNewData; later
                                // pages only redraw it.
                                circleContentAdapter.setNewData(circles);
                            } else {
                                circleContentAdapter.notifyDataSetChanged();
                            }
                            // A short page means the end. With a page size of 10, a reply of 7
                            // calls loadMoreEnd, and a full 10 on page 2 or later calls
                            // loadMoreComplete so another load can start.
                            if (entity.data.size() < CST_APPINFO.PAGE_SIZE) {
                                circleContentAdapter.loadMoreEnd();
                            } else if (pageNum > 1) {
                                circleContentAdapter.loadMoreComplete();
                            }
                        } else {
                            if (entity != null) {
                                ToastUtil.showShort(_mActivity, entity.message);
                            }
                            // A non-200 or unparsed response marks load-more as failed and steps
                            // the page back, so a retry asks for it again. A toast appears only
                            // when a message was parsed.
                            circleContentAdapter.loadMoreFail();
                            EmojiCircleListFragment.this.pageNum = pageNum - 1;
                        }

                    }
                }).build().post();

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The title comes from the arguments. The first list loaded by EmojiCircleFragment passes
        // an empty one.
        setTopbar(view, getArguments().getString("title"), true);
        recyclerView = view.findViewById(R.id.recycler_view);
        // onLazyInitView and its listeners rely on recyclerView and id_swipefresh being found here
        // first.
        id_swipefresh = view.findViewById(R.id.id_swipefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

}
