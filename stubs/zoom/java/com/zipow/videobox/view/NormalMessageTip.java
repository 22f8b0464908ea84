package com.zipow.videobox.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMTipFragment;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: a
 * short tip (icon, title, message) over the bottom of the screen that goes away by itself. The
 * stand-in shows every tip there; it does not point at an anchor view.
 */
public class NormalMessageTip extends ZMTipFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ICON = "icon";

    public static void show(FragmentManager fragmentManager, String tag, String title, String message, int iconId,
                            int anchorId, int arrowDirection, long duration) {
        final NormalMessageTip tip = new NormalMessageTip();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ICON, iconId);
        tip.setArguments(args);
        fragmentManager.beginTransaction().add(android.R.id.content, tip, tag).commitAllowingStateLoss();
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tip.isAdded()) {
                    tip.getParentFragmentManager().beginTransaction().remove(tip).commitAllowingStateLoss();
                }
            }
        }, duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setBackgroundColor(Color.argb(0xdd, 0x22, 0x22, 0x22));
        panel.setPadding(24, 16, 24, 16);
        Bundle args = getArguments();
        if (args.getInt(ARG_ICON) != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(args.getInt(ARG_ICON));
            panel.addView(icon);
        }
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        String title = args.getString(ARG_TITLE);
        text.setText(title == null ? args.getString(ARG_MESSAGE) : title + "\n" + args.getString(ARG_MESSAGE));
        panel.addView(text);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }
}
