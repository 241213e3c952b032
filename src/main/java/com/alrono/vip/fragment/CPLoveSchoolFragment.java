/*
 * Holds two child pages in one container and switches between them with two title labels. The star
 * title shows VideoTeachFragment and the trials title shows CoursesFragment. On first creation
 * both pages are created and loaded with page 0 visible. After a restore they are found among the
 * existing child fragments instead. A title click enlarges and bolds that label (18 against 14)
 * and shows its page, and the back image pops this fragment.
 */
package com.alrono.vip.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrono.vip.R;
import com.alrono.vip.base.RainBowDelagate;

import me.yokeyword.fragmentation.SupportFragment;

public class CPLoveSchoolFragment extends RainBowDelagate implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_star_title;
    private TextView tv_trials_title;
    /**
     * Index 0 is the video page and index 1 the courses page. The start index passed to
     * loadMultipleRootFragment and the onClick cases both rely on this order.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];

    public static CPLoveSchoolFragment newInstance() {
        Bundle args = new Bundle();
        CPLoveSchoolFragment fragment = new CPLoveSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_cp_study;
    }

    private void assignViews(View rootView){
        img_back = rootView.findViewById(R.id.img_back);
        tv_star_title = rootView.findViewById(R.id.tv_star_title);
        tv_trials_title = rootView.findViewById(R.id.tv_trials_title);
        tv_star_title.setOnClickListener(this);
        tv_trials_title.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // The starting styles mark the star title as selected, matching page 0 being visible
        // first.
        tv_star_title.setTextSize(18);
        tv_trials_title.setTextSize(14);
        tv_trials_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_star_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        assignViews(rootView);

        // A null bundle means first creation. On a restore the children already exist, and loading
        // them again would stack duplicates in the container.
        if(savedInstanceState==null){
            mFragments[1] = CoursesFragment.newInstance();
            mFragments[0] = VideoTeachFragment.newInstance();
            // The 0 selects mFragments[0] as the page visible at start.
            getSupportDelegate().loadMultipleRootFragment(R.id.fl_tab_container,0,mFragments);
        }else{
            // After a restore the array must point at the restored instances, or later show and
            // hide calls would target fragments that are not attached.
            mFragments[0] = findChildFragment(VideoTeachFragment.class);
            mFragments[1] = findChildFragment(CoursesFragment.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                pop();
                break;
            case R.id.tv_star_title:
                tv_trials_title.setTextSize(14);
                tv_star_title.setTextSize(18);
                tv_trials_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_star_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Shows the video page in the container in place of the courses page.
                getSupportDelegate().showHideFragment(mFragments[0]);
                break;
            case R.id.tv_trials_title:
                tv_trials_title.setTextSize(18);
                tv_star_title.setTextSize(14);
                tv_trials_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_star_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Shows the courses page in place of the video page.
                getSupportDelegate().showHideFragment(mFragments[1]);
                break;
        }
    }
}
