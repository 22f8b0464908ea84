/*
 * Builds a small overlay window out of a horizontal layout and two buttons, then adds it to, moves
 * it in, or removes it from the window manager as a window over other apps. The shown flag keeps
 * adding, updating and removing in step with whether the bar is attached. The annotating state
 * changes in two ways: a click on the annotate button, which then tells the listener, or calls
 * from outside such as onAnnotateStartedUp and onAnnotateShutDown, which do not tell it. Every
 * change goes through setAnnotationStart, so the button label always matches the state.
 */
package lenovo.meeting.console.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zipow.videobox.VideoBoxApplication;

/**
 * The floating bar shown over every app while you share your screen: stop the share, and start or
 * end annotating (each button can be left out).
 */
public class ShareScreenAnnoToolbar {

    public interface Listener {
        void onClickStopShare();

        void onAnnoStatusChanged();
    }

    private final Listener listener;
    private final WindowManager windowManager;
    private final LinearLayout toolbar;
    private final Button annotateButton;
    /**
     * Only setAnnotationStart writes this field, and it sets the annotate button's label in the
     * same step.
     */
    private boolean annotationStart;
    /**
     * True while the bar is attached to the window manager. Adding a view that is already
     * attached, or removing one that is not, makes WindowManager throw, so every window call
     * checks this first.
     */
    private boolean shown;

    public ShareScreenAnnoToolbar(final Listener listener, boolean hideAnnotation, boolean hideStopShare) {
        this.listener = listener;
        // The views and the window manager come from the application context rather than an
        // activity, so the bar does not belong to any one screen.
        Context context = VideoBoxApplication.getNonNullInstance();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        toolbar = new LinearLayout(context);
        toolbar.setBackgroundColor(Color.argb(0xcc, 0x20, 0x21, 0x24));
        annotateButton = new Button(context);
        annotateButton.setText("批注");
        annotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener is called, so the listener reads the
                // new value through isAnnotationStart().
                setAnnotationStart(!annotationStart);
                listener.onAnnoStatusChanged();
            }
        });
        // This only sets the starting visibility; setAnnoToolbarVisible can change it later.
        annotateButton.setVisibility(hideAnnotation ? View.GONE : View.VISIBLE);
        toolbar.addView(annotateButton);
        Button stopButton = new Button(context);
        stopButton.setText("停止共享");
        stopButton.setTextColor(Color.RED);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickStopShare();
            }
        });
        stopButton.setVisibility(hideStopShare ? View.GONE : View.VISIBLE);
        toolbar.addView(stopButton);
    }

    private WindowManager.LayoutParams layoutParams() {
        // From Android 8 (API 26) an app's overlay window must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE. Both need the permission to draw over other apps.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key focus away from the bar and lets touches outside it go to
        // the app underneath. TRANSLUCENT lets the partly transparent background show what is
        // beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // A new params object is built on each call, so an update also puts the bar back at the
        // top centre.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return params;
    }

    public void showToolbar() {
        if (!shown) {
            windowManager.addView(toolbar, layoutParams());
            shown = true;
        }
    }

    /**
     * Places the bar again after the screen turned.
     */
    public void updateLayoutparameter() {
        // Before showToolbar has run there is nothing to update, so the call does nothing.
        if (shown) {
            windowManager.updateViewLayout(toolbar, layoutParams());
        }
    }

    public void destroy() {
        if (shown) {
            windowManager.removeView(toolbar);
            shown = false;
        }
    }

    private void setAnnotationStart(boolean start) {
        annotationStart = start;
        annotateButton.setText(start ? "结束批注" : "批注");
    }

    public boolean isAnnotationStart() {
        return annotationStart;
    }

    /**
     * The arguments are not read; the call only puts the state and the label into annotating.
     */
    public void onAnnotateStartedUp(boolean mirror, long handle) {
        setAnnotationStart(true);
    }

    public void onAnnotateShutDown() {
        setAnnotationStart(false);
    }

    /**
     * When the share stops, the annotating state is cleared without telling the listener.
     */
    public void setAnnotateDisableWhenStopShare() {
        setAnnotationStart(false);
    }

    /**
     * This hides or shows only the annotate button. The stop button and annotationStart stay as
     * they are.
     */
    public void setAnnoToolbarVisible(boolean visible) {
        annotateButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A picture of the bar while annotating (what is drawn over the shared screen), else null.
     */
    public Bitmap getCacheDrawingView() {
        // The width is 0 until the bar has been laid out, and Bitmap.createBitmap throws for a
        // zero size, so null is returned then.
        if (!annotationStart || toolbar.getWidth() == 0) {
            return null;
        }
        // ARGB_8888 keeps the background's alpha; each call makes a new bitmap for the caller to
        // own.
        Bitmap bitmap = Bitmap.createBitmap(toolbar.getWidth(), toolbar.getHeight(), Bitmap.Config.ARGB_8888);
        toolbar.draw(new Canvas(bitmap));
        return bitmap;
    }
}
