/*
 * Binds each post to a row showing the author's name and round head image, the post text, the
 * current date and a nested three-column grid of its pictures. The grid is drawn by the inner
 * PicItemAdapter. Tapping the text copies it and shows a toast. Tapping a picture opens
 * ShowGroupInfoActivity with that picture's path. The two Glide option sets are built once in the
 * constructor and shared by every row and nested grid.
 */
package com.alrono.vip.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.alrono.vip.R;
import com.alrono.vip.activity.ShowGroupInfoActivity;
import com.alrono.vip.utils.CommonUtils;
import com.alrono.vip.utils.DensityUtil;

import java.util.List;

public class EmojiCircleContentAdapter extends BaseQuickAdapter<EmojiCircleContentBean.Circle, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    private RequestOptions headOptions;

    public EmojiCircleContentAdapter(Context context, @Nullable List<EmojiCircleContentBean.Circle> data) {
        super(R.layout.adapter_circle_content_item, data);
        this.context = context;
        // Corner radii are in pixels: 15 for post pictures and 100 for the head image, so heads
        // are cut far rounder than pictures. Both use a transparent placeholder while loading.
        RoundedCorners corners = new RoundedCorners(15);
        RoundedCorners headCorners = new RoundedCorners(100);
        options = RequestOptions.bitmapTransform(corners).placeholder(R.color.transparent);
        headOptions = RequestOptions.bitmapTransform(headCorners).placeholder(R.color.transparent);
    }


    @Override
    protected void convert(BaseViewHolder helper, final EmojiCircleContentBean.Circle item) {

        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_content, item.content);
        // Every row shows the date at bind time, because Circle carries no date of its own.
        helper.setText(R.id.tv_date, DateUtils.getCurDateRili());
        TextView textView = helper.itemView.findViewById(R.id.tv_content);
        // The listener is set again on each bind so that it captures the current item. A recycled
        // row would otherwise copy the text of the post it showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copy(item.content);
                ToastUtil.showShort(context, "已复制");
            }
        });
        Glide.with(mContext).load(item.userPic).apply(headOptions).into((ImageView) helper.getView(R.id.img_head));


        // A new grid layout manager and PicItemAdapter are made on every bind, so the nested grid
        // is rebuilt each time its row is drawn or recycled.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        PicItemAdapter adapter = new PicItemAdapter(item.picList);
        // Child clicks arrive because PicItemAdapter registers img_pic. The position indexes
        // item.picList, which is that adapter's data, so it always matches the tapped picture.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(mContext, ShowGroupInfoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("picPath", item.picList.get(position));
                // An empty content extra sends the picture on its own.
                i.putExtra("content", "");
                mContext.startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * An inner, non-static class, so it can use the outer adapter's options for rounded pictures.
     */
    public class PicItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Kept so that convert can size pictures by how many the post has.
         */
        private List<String> data;

        public PicItemAdapter(@Nullable List<String> data) {
            super(R.layout.adapter_circle_pic_item, data);
            this.data = data;

        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            LinearLayout lt_pic = helper.itemView.findViewById(R.id.lt_pic);    //父布局
            ImageView img_pic = helper.itemView.findViewById(R.id.img_pic);

            int imgWidth;
            if (data.size() == 1) {
                imgWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 80)) / 2 * 3 / 2;
            } else if (data.size() == 2 || data.size() == 4) {
                imgWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 80 + 40)) / 2;
            } else {
                imgWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 80 + 40)) / 3;
            }
            // This is the final width: screen width less 120 dp, split into three. For example, a
            // 1080 px screen where 120 dp comes to 360 px gives (1080 - 360) / 3 = 240 px.
            imgWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 80 + 40)) / 3;
            // The picture is square, and LinearLayout params are used because its parent, lt_pic,
            // is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            img_pic.setLayoutParams(layoutParams);
            Glide.with(mContext).load(item).apply(options).into((ImageView) helper.getView(R.id.img_pic));
            // Registers img_pic for child clicks, so the listener set in the outer convert
            // receives the tap.
            helper.addOnClickListener(R.id.img_pic);
        }
    }


}
