// Stand-in for the SmartRefreshLayout library, which no registry here serves: its pull-to-refresh
// container, holding one content view (a RecyclerView in this app) under a header.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container. Dragging down while the content can't scroll further up brings
 * the header in above the content; letting go once the header is fully pulled in starts a
 * refresh: the header stays shown and the listener's onRefresh is called. While refreshing,
 * further pulls are ignored. {@link #finishRefresh(int)} ends the refresh after its delay and
 * hides the header again; with no listener set, a refresh ends by itself after 3 s.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** Share of the finger's travel the content follows. */
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader header;
    private OnRefreshListener onRefreshListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private int offset;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshing) {
                refreshing = false;
                header.setPullState(ClassicsHeader.STATE_PULL_DOWN);
                moveTo(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        header.setPullState(refreshing ? ClassicsHeader.STATE_REFRESHING : ClassicsHeader.STATE_PULL_DOWN);
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayMs) {
        removeCallbacks(finishRunnable);
        postDelayed(finishRunnable, Math.max(0, delayMs));
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulledDown(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulledDown(ev.getY());
                if (dragging) {
                    int pulled = (int) ((ev.getY() - downY - touchSlop) * DRAG_RATE);
                    moveTo(Math.max(0, pulled));
                    header.setPullState(offset >= refreshThreshold()
                            ? ClassicsHeader.STATE_RELEASE_TO_REFRESH : ClassicsHeader.STATE_PULL_DOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshThreshold()) {
                        startRefresh();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header is measured even while hidden, so the pull threshold is known.
        measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContent();
        if (content != null && offset != 0) {
            content.offsetTopAndBottom(offset);
        }
        int headerTop = getPaddingTop() + offset - header.getMeasuredHeight();
        header.layout(getPaddingLeft(), headerTop,
                getPaddingLeft() + header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(finishRunnable);
        super.onDetachedFromWindow();
    }

    /** Starts dragging once the finger has moved down past the slop and the content is at its top. */
    private void startDragIfPulledDown(float y) {
        if (!dragging && y - downY > touchSlop && !canContentScrollUp()) {
            dragging = true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setPullState(ClassicsHeader.STATE_REFRESHING);
        moveTo(refreshThreshold());
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else {
            // With no listener to finish it, the refresh ends by itself.
            finishRefresh(3000);
        }
    }

    /** How far the content must be pulled to refresh: the header's height. */
    private int refreshThreshold() {
        int height = header.getMeasuredHeight();
        return height > 0 ? height : header.getMinimumHeight();
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        requestLayout();
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    /** The content view: the child that is not the header. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }
}
