/* Stand-in for com.jin.rainbow's bottom bar tab: an icon over a title, tinted when selected. */
package com.jin.rainbow.ui.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {

    private static final int SELECTED = Color.parseColor("#1E88E5");
    private static final int NORMAL = Color.parseColor("#888888");

    private final ImageView mIcon;
    private final TextView mTitle;

    public BottomBarTab(Context context, int icon, CharSequence title, int gravity) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(gravity);
        mIcon = new ImageView(context);
        mIcon.setImageResource(icon);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(11);
        addView(mTitle);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTitle.setTextColor(selected ? SELECTED : NORMAL);
        mIcon.setColorFilter(selected ? SELECTED : NORMAL, PorterDuff.Mode.SRC_IN);
    }
}
