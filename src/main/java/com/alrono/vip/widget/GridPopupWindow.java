/*
 * Builds a popup in code: a title line above a four-column grid of the categories' names. It is
 * shown full width under the anchor as soon as it is constructed. Tapping a cell hands the
 * matching ClassifyBean and its position to the listener, then dismisses the popup. It is
 * focusable and outside-touchable, with a white background.
 */
package com.alrono.vip.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrono.vip.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 anchor 下方弹出标题和分类网格，点选一项后交给监听并关闭。
 */
public class GridPopupWindow extends PopupWindow {

    public GridPopupWindow(Context context, View anchor, String title, final List<ClassifyBean> list, final GridSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        layout.addView(tvTitle);
        // Names are copied in list order, so a grid position is also an index into list. The list
        // must not change while the popup is open.
        List<String> names = new ArrayList<>();
        for (ClassifyBean bean : list) {
            names.add(bean.name);
        }
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it sees the popup still showing.
                listener.Selected(list.get(position), position);
                dismiss();
            }
        });
        layout.addView(gridView);
        // The content is the vertical layout holding the title first and the grid second; tests
        // rely on that child order.
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
        showAsDropDown(anchor);
    }

    public interface GridSelectedListener {

        void Selected(ClassifyBean mData, int position);
    }
}
