/*
 * A horizontal LinearLayout with one button that flips a local started flag and swaps its label to
 * match. Callers read the flag through isAnnotationStarted.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The annotation bar over a share that supports annotation: one button starts and ends
 * annotating.
 */
public class AnnotateToolbar extends LinearLayout {
    private final Button toggle;
    /**
     * Starts false, matching the initial label.
     */
    private boolean annotationStarted;

    public AnnotateToolbar(Context context) {
        this(context, null);
    }

    public AnnotateToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle = new Button(context);
        toggle.setText("开始批注");
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag and label change together on every tap, so they cannot disagree.
                annotationStarted = !annotationStarted;
                toggle.setText(annotationStarted ? "结束批注" : "开始批注");
            }
        });
        addView(toggle);
    }

    public boolean isAnnotationStarted() {
        return annotationStarted;
    }
}
