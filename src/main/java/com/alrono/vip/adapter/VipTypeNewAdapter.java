/*
 * Grid adapter for membership plans that highlights one chosen plan by marking its container as
 * selected. checkedPosition is the only shared state: setItemChecked moves it and redraws, and
 * setIntData resets it after new data arrives.
 */
package com.alrono.vip.adapter;

import com.alrono.vip.R;
import com.alrono.vip.model.MemberListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 会员类型网格，选中的一项高亮。
 */
public class VipTypeNewAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {

    /**
     * -1 means no plan is highlighted.
     */
    private int checkedPosition = -1;

    public VipTypeNewAdapter(List<MemberListBean> data) {
        super(R.layout.item_vip_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_price, "¥" + item.price);
        helper.getView(R.id.lt_vip_type).setSelected(helper.getAdapterPosition() == checkedPosition);
    }

    public void setItemChecked(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    //数据刷新后默认选中第一项
    public void setIntData() {
        // Empty data gives -1 and anything else gives 0; this does not redraw by itself, so the
        // highlight appears on the next bind.
        checkedPosition = mData.isEmpty() ? -1 : 0;
    }
}
