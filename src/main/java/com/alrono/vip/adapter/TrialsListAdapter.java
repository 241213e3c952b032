/*
 * Binds each trial's title and picture into a row and stores its id, title and VIP flag as keyed
 * tags on the row view, so a click handler can read them back without the bean.
 */
package com.alrono.vip.adapter;

import android.widget.ImageView;

import com.alrono.vip.R;
import com.alrono.vip.model.TrialsBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 测试列表：每行用 R.id.ID、R.id.Title、R.id.showVip 标记 id、标题和是否会员专享。
 */
public class TrialsListAdapter extends BaseQuickAdapter<TrialsBean, BaseViewHolder> {

    public TrialsListAdapter(List<TrialsBean> data) {
        super(R.layout.item_trial, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrialsBean item) {
        helper.setText(R.id.tv_title, item.title);
        Glide.with(mContext).load(item.pic).into((ImageView) helper.getView(R.id.img_pic));
        // Keyed tags let the three values sit side by side on one view without overwriting each
        // other.
        helper.itemView.setTag(R.id.ID, item.id);
        helper.itemView.setTag(R.id.Title, item.title);
        helper.itemView.setTag(R.id.showVip, item.showVip);
    }
}
