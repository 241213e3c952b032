/*
 * Draws the strip of circle types, each with a title and image, and keeps exactly one marked as
 * checked. A SparseBooleanArray holds one flag per position, with position 0 checked at start. A
 * checked item gets blue text and a visible line, and every other item gets black text with the
 * line hidden. setItemChecked moves the mark and redraws.
 */
package com.alrono.vip.fragment.circle;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrono.vip.R;

import java.util.List;

public class EmojiCircleTypeAdapter extends BaseQuickAdapter<EmojiCircleTypeBean.CircleType, BaseViewHolder> {

    private SparseBooleanArray mBooleanArray;
    /**
     * Starts at 0 to match the flag set for position 0 in the constructor.
     */
    private int mLastCheckedPosition = 0;

    public EmojiCircleTypeAdapter(@Nullable List<EmojiCircleTypeBean.CircleType> data) {
        super(R.layout.adapter_circle_type_item, data);
        // Needs a non-null list, because it reads data.size() to seed one flag per position.
        mBooleanArray = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            if(i == 0){
                mBooleanArray.append(i, true);
            }else{
                mBooleanArray.append(i, false);
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiCircleTypeBean.CircleType item) {
        helper.setText(R.id.tv_title, item.value);
        Glide.with(mContext).load(item.picUrl).into((ImageView) helper.getView(R.id.img_pic));

        // get returns false for any position with no stored flag, so such items draw unchecked.
        if (!mBooleanArray.get(helper.getAdapterPosition())) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.bg_black));
            helper.setVisible(R.id.img_line,false);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_blue_index));
            helper.setVisible(R.id.img_line,true);
        }
    }

    //设置选择项
    public void setItemChecked(int position){
        // Tapping the checked item again changes nothing. Moving from 0 to 3 sets 3 true, sets 0
        // false, redraws the strip and records 3.
        if(position != mLastCheckedPosition){
            mBooleanArray.put(position,true);
            mBooleanArray.put(mLastCheckedPosition,false);
            notifyDataSetChanged();
            mLastCheckedPosition = position;
        }
    }

}
