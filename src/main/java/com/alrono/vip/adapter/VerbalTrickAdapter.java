/*
 * Home-screen RecyclerView adapter that turns a mixed list of ListViewItemBean rows into banners,
 * a search box, articles, option grids, question lists, trials, scripts and section titles.
 * getDefItemViewType and onCreateDefViewHolder pick a layout from the row's ViewType, and convert
 * sends the row to a matching binder through the same switch. Clicks travel two ways: views
 * registered with addOnClickListener reach the base adapter's item-child listener, while banners
 * and love-type chips reach the custom VerbalTrickItemListener. Child views are built through
 * addText and cleared first on each bind, because rows are recycled.
 */
package com.alrono.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.vip.R;
import com.alrono.vip.banner.GlideImageLoader;
import com.alrono.vip.fragment.TrialFirstPageFragment;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.HomeListItemBean;
import com.alrono.vip.model.ListViewItemBean;
import com.alrono.vip.model.QuestionTimeBean;
import com.alrono.vip.model.TrialsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 首页列表：每种 ViewType 一种布局。1 轮播，2 搜索框，3 文章，4 选项，8 标题，16 问答时间，17 测试，20 话术。
 */
public class VerbalTrickAdapter extends BaseQuickAdapter<ListViewItemBean, BaseViewHolder> {

    private Context context;
    private VerbalTrickItemListener verbalTrickItemListener;

    public VerbalTrickAdapter(Context context, List<ListViewItemBean> data) {
        super(data);
        this.context = context;
    }

    public void setVerbalTrickItemListener(VerbalTrickItemListener verbalTrickItemListener) {
        this.verbalTrickItemListener = verbalTrickItemListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The bean's ViewType doubles as the adapter view type, so both switches below must list
        // the same cases.
        return mData.get(position).ViewType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 1:
                layout = R.layout.item_home_banner;
                break;
            case 2:
                layout = R.layout.item_home_search;
                break;
            case 3:
                layout = R.layout.item_home_article;
                break;
            case 4:
                layout = R.layout.item_home_options;
                break;
            case 16:
                layout = R.layout.item_home_questions;
                break;
            case 17:
                layout = R.layout.item_home_trials;
                break;
            case 20:
                layout = R.layout.item_home_words;
                break;
            // Every type not listed, including 8, gets the title layout; the default branch in
            // convert binds it the same way.
            default:
                layout = R.layout.item_home_title;
                break;
        }
        return createBaseViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ListViewItemBean item) {
        switch (item.ViewType) {
            case 1:
                convertBanner(helper, item.bannerList);
                break;
            case 2:
                // This only registers the click; the base adapter's item-child listener decides
                // what a tap on the search box does.
                helper.addOnClickListener(R.id.search_contain);
                break;
            case 3:
                HomeListItemBean article = item.videoItemBean;
                helper.setText(R.id.tv_title, article.title);
                // Example: like 12 shows 赞 12; collectStatus 1 with collect 5 shows 已收藏 5, and any
                // other status shows 收藏 5.
                helper.setText(R.id.tv_like, "赞 " + article.like);
                helper.setText(R.id.tv_collect, (article.collectStatus == 1 ? "已收藏 " : "收藏 ") + article.collect);
                helper.getView(R.id.tv_vip).setVisibility(article.showVip == 1 ? View.VISIBLE : View.GONE);
                // The unkeyed tag holds the article id and the keyed tag holds its VIP flag, so
                // the click handler can read both.
                helper.itemView.setTag(article.id);
                helper.itemView.setTag(R.id.showVip, article.showVip);
                // Like and collect taps go through the base item-child listener, which tells them
                // apart by these view ids.
                helper.addOnClickListener(R.id.lt_like);
                helper.addOnClickListener(R.id.lt_collect);
                break;
            case 4:
                convertOptions(helper, item);
                break;
            case 16:
                LinearLayout questions = helper.getView(R.id.lt_questions);
                // Clears children left from a previous bind of this recycled view, so each
                // question appears once.
                questions.removeAllViews();
                for (QuestionTimeBean question : item.questionTimeBeanList) {
                    // Each question becomes one padded text line, with title and remark separated
                    // by two spaces.
                    addText(questions, question.title + "  " + question.remark);
                }
                break;
            case 17:
                convertTrials(helper, item.trialsBeanList);
                break;
            case 20:
                // A null script list shows empty text; otherwise the lines are joined with
                // newlines, so [a, b] shows a and b on two lines.
                helper.setText(R.id.tv_words, item.trickContents == null ? "" : TextUtils.join("\n", item.trickContents));
                // The change button is handled by the base item-child listener.
                helper.addOnClickListener(R.id.tv_change);
                break;
            default:
                // Rows that reach this branch must carry a titleItemBean; the title string is also
                // set as the header's tag so its click handler can tell sections apart.
                helper.setText(R.id.tv_title, item.titleItemBean.titleName);
                helper.getView(R.id.rlt_title).setTag(item.titleItemBean.titleName);
                helper.addOnClickListener(R.id.rlt_title);
                break;
        }
    }

    private void convertBanner(BaseViewHolder helper, final List<BannerBean> bannerList) {
        showBanners(helper.getView(R.id.banner), bannerList, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Unlike HomeVerbalTrickAdapter, this drops the click when no listener is set.
                if (verbalTrickItemListener != null) {
                    verbalTrickItemListener.onBannerChildClick(position, bannerList.get(position));
                }
            }
        });
    }

    //轮播图：显示每项的图片，点击交给 listener
    static void showBanners(Banner banner, List<BannerBean> bannerList, OnBannerListener listener) {
        // Static and package-private so HomeVerbalTrickAdapter can reuse it; image order follows
        // bannerList, so a click position maps back to the same BannerBean.
        List<String> imgUrls = new ArrayList<>();
        for (BannerBean bannerBean : bannerList) {
            imgUrls.add(bannerBean.picUrl);
        }
        // start is called last, after the loader, images and listener are set, so the banner
        // displays with all of them.
        banner.setImageLoader(new GlideImageLoader()).setImages(imgUrls).setOnBannerListener(listener).start();
    }

    private void convertOptions(final BaseViewHolder helper, ListViewItemBean item) {
        // Every fixed button in the options layout is routed to the base item-child listener; a
        // view id left out of this array gets no click handling.
        int[] ids = {R.id.img_option_look, R.id.img_option_listener, R.id.img_option_study, R.id.img_option_ask,
                R.id.img_option_miji, R.id.img_star, R.id.tv_more_jueji, R.id.lt_love_school, R.id.lt_activation_code,
                R.id.lt_verbalzz_trick, R.id.lt_option_talk, R.id.lt_option_see, R.id.lt_option_up, R.id.lt_option_konw,
                R.id.lt_love_routine, R.id.lt_cp_face, R.id.lt_book, R.id.lt_emoji, R.id.lt_help};
        for (int id : ids) {
            helper.addOnClickListener(id);
        }
        LinearLayout loveTypes = helper.getView(R.id.lt_love_types);
        // The chips are rebuilt on each bind because the row view is recycled; a null list leaves
        // the area empty.
        loveTypes.removeAllViews();
        if (item.loveTypes != null) {
            for (int i = 0; i < item.loveTypes.size(); i++) {
                // position is the chip's index within loveTypes, not the adapter position, and is
                // copied into a final variable so the click listener can capture it.
                final int position = i;
                final ListViewItemBean.LoveType loveType = item.loveTypes.get(i);
                addText(loveTypes, loveType.name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (verbalTrickItemListener != null) {
                            verbalTrickItemListener.onItemChildClick(v, position, loveType.id, loveType.name);
                        }
                    }
                });
            }
        }
        LinearLayout excellences = helper.getView(R.id.lt_excellences);
        excellences.removeAllViews();
        if (item.excellences != null) {
            for (HomeListItemBean excellence : item.excellences) {
                TextView video = addText(excellences, excellence.title);
                // Every excellence entry shares the video_item id, so the item-child listener
                // knows the tap came from this list and reads the bean from the tag.
                video.setId(R.id.video_item);
                video.setTag(excellence);
                video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemChildClickListener() != null) {
                            // Goes through the base adapter's listener, the same path as views
                            // registered with addOnClickListener, and passes the row's position at
                            // click time.
                            getOnItemChildClickListener().onItemChildClick(VerbalTrickAdapter.this, v, helper.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    private void convertTrials(BaseViewHolder helper, List<TrialsBean> trials) {
        ViewGroup layout = helper.getView(R.id.lt_trials);
        layout.removeAllViews();
        // Each trial becomes a text line, and tapping it pushes the trial's first page onto the
        // fragment stack; the click casts context to SupportActivity, so this adapter must be
        // created with such an activity.
        for (final TrialsBean trial : trials) {
            addText(layout, trial.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SupportActivity) context).start(TrialFirstPageFragment.newInstance(trial.id, trial.pic, trial.title));
                }
            });
        }
    }

    /**
     * Builds a padded TextView, appends it to parent and returns it so callers can attach clicks,
     * ids or tags.
     */
    private TextView addText(ViewGroup parent, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(24, 16, 24, 16);
        parent.addView(textView);
        return textView;
    }

    /**
     * Callback for banner and love-type chip taps; all other clicks go through the base adapter's
     * item-child listener.
     */
    public interface VerbalTrickItemListener {

        void onItemChildClick(View view, int pos, String id, String title);

        void onBannerChildClick(int pos, BannerBean bannerBean);
    }
}
