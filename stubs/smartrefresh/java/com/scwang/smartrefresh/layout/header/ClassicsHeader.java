// Stand-in for the SmartRefreshLayout library, which no registry here serves: its classic
// header, a progress spinner and a title line telling the state of the pull.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header of a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}: a title saying what
 * the pull will do ("下拉可以刷新", "释放立即刷新"), then "正在刷新..." beside a spinner while
 * refreshing. The layout moves it through these states with
 * {@link #setPullState(int)}.
 */
public class ClassicsHeader extends LinearLayout {
    /** Pulled, not yet far enough to refresh. */
    public static final int STATE_PULL_DOWN = 0;
    /** Pulled far enough: letting go starts a refresh. */
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    /** Refreshing. */
    public static final int STATE_REFRESHING = 2;

    private final TextView titleText;
    private final ProgressBar progressBar;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight((int) (60 * density));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = (int) (8 * density);
        addView(progressBar, progressParams);

        titleText = new TextView(context);
        titleText.setTextColor(0xFF666666);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPullState(STATE_PULL_DOWN);
    }

    /**
     * Sets the size of the title text, in pixels.
     */
    public ClassicsHeader setTextSizeTitle(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /**
     * Shows the title (and spinner) of one of the STATE_ constants.
     */
    public void setPullState(int state) {
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                titleText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                titleText.setText("正在刷新...");
                break;
            default:
                titleText.setText("下拉可以刷新");
                break;
        }
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
    }
}
