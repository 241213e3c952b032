/*
 * Multi-type RecyclerView adapter for the circle home list. Each ListViewItemBean's ViewType picks
 * a layout in onCreateDefViewHolder and a binding branch in convert. Taps on banners, the search
 * button and category chips all go to one VerbalTrickItemListener set from outside, so every row
 * shares that listener and it must be set before the user can tap. Category rows rebuild their
 * chip list on every bind.
 */
package com.alrono.vip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.vip.R;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.ListViewItemBean;
import com.alrono.vip.model.VerbalTrickPageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 圈子首页列表：ViewType 1 轮播，2 搜索抬头，3 分类。
 */
public class HomeVerbalTrickAdapter extends BaseQuickAdapter<ListViewItemBean, BaseViewHolder> {

    private Context context;
    private VerbalTrickItemListener verbalTrickItemListener;

    public HomeVerbalTrickAdapter(Context context, List<ListViewItemBean> data) {
        super(data);
        this.context = context;
    }

    public void setVerbalTrickItemListener(VerbalTrickItemListener verbalTrickItemListener) {
        this.verbalTrickItemListener = verbalTrickItemListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes straight from the bean, so the layout choice in
        // onCreateDefViewHolder and the branch in convert both depend on the same field.
        return mData.get(position).ViewType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 or 2, such as 3 or an unknown value, falls through to the category
        // layout.
        int layout = viewType == 1 ? R.layout.item_home_banner
                : viewType == 2 ? R.layout.item_circle_header : R.layout.item_circle_category;
        return createBaseViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @Override
    protected void convert(final BaseViewHolder helper, ListViewItemBean item) {
        if (item.ViewType == 1) {
            final List<BannerBean> bannerList = item.bannerList;
            VerbalTrickAdapter.showBanners(helper.getView(R.id.banner), bannerList, new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The listener is called here without a null check, so it must be set before a
                    // banner can be clicked; position indexes the same list the images were built
                    // from.
                    verbalTrickItemListener.onBannerChildClick(position, bannerList.get(position));
                }
            });
        } else if (item.ViewType == 2) {
            // The text is read when the button is tapped, not when the row is bound, so the search
            // sends whatever is in the box at that moment, trimmed.
            final EditText etSearch = helper.getView(R.id.et_search);
            helper.getView(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verbalTrickItemListener.onSearch(etSearch.getText().toString().trim());
                }
            });
        } else {
            VerbalTrickPageBean.VerbalTrickCategorys categorys = item.verbalTrickCategorys;
            helper.setText(R.id.tv_name, categorys.name);
            helper.setText(R.id.tv_remark, categorys.remark);
            LinearLayout childs = helper.getView(R.id.lt_childs);
            // Rows are recycled, so chips left from the previous bind are cleared before new ones
            // are added.
            childs.removeAllViews();
            for (final VerbalTrickPageBean.CategoryChild child : categorys.childs) {
                TextView textView = new TextView(context);
                textView.setText(child.name);
                textView.setPadding(24, 16, 24, 16);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read on click, so it stays correct even if rows
                        // moved after binding.
                        verbalTrickItemListener.onItemChildClick(v, helper.getAdapterPosition(), child.id, child.name);
                    }
                });
                childs.addView(textView);
            }
        }
    }

    public interface VerbalTrickItemListener {

        void onItemChildClick(View v, int position, String categoryID, String categoryName);

        void onBannerChildClick(int position, BannerBean bannerBean);

        void onSearch(String searchStr);
    }
}
