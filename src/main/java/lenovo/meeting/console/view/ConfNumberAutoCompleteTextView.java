/*
 * Gives the view the three usual constructors, so it can be made in code or inflated from a layout
 * with or without a default style attribute; each one only passes its arguments on to the
 * AppCompat auto-complete base.
 */
package lenovo.meeting.console.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The meeting-number input of both join fields: a plain auto-complete text view.
 */
public class ConfNumberAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public ConfNumberAutoCompleteTextView(Context context) {
        super(context);
    }

    public ConfNumberAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfNumberAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
