package com.alrevia.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/** Popup with the whole intro text, scrollable, over most of the anchor's window. */
public class DetailsIntroWindow extends PopupWindow {

    public DetailsIntroWindow(Activity activity, View anchor, String text) {
        super(activity);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad, pad, pad, pad);
        ScrollView sv = new ScrollView(activity);
        sv.addView(tv);
        setContentView(sv);
        setBackgroundDrawable(new ColorDrawable(0xE0202020));
        View root = anchor.getRootView();
        setWidth(root.getWidth() * 4 / 5);
        setHeight(root.getHeight() * 4 / 5);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows the popup at the centre of the anchor's root view. */
    public void show(View anchor) {
        showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
    }
}
