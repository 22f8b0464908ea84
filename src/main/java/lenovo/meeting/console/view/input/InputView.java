/*
 * A two-line settings row showing a title and a summary, inflated from a layout into this
 * constraint layout. The title comes from an XML attribute or setTitle and the summary from
 * setSummary. Both are kept in fields and copied to the text views once they exist. initView is
 * posted to a handler instead of being called in the constructor. Subclasses override it to swap
 * the layout or reapply their state, and call it again after each value change.
 */
package lenovo.meeting.console.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lenovo.meeting.console.R;

public class InputView extends ConstraintLayout {

    /**
     * Inflated at most once; later initView calls reuse it.
     */
    protected View root;
    private TextView tvTitle;
    private TextView tvSummary;
    protected CharSequence mSummary;
    protected CharSequence mTitle;
    private String mKey;
    /**
     * Bound to the looper of the thread that creates the view.
     */
    private Handler handler = new Handler();
    private Object mDefaultValue;
    private boolean mEnabled = true;

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        // Until the posted initView runs the text views are null, so the value is kept only in the
        // field and shown later.
        if (tvTitle!=null){
            tvTitle.setText(title);
        }
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
        if (tvSummary!=null){
            tvSummary.setText(summary);
        }
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnabled = enabled;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        mDefaultValue = defaultValue;
    }

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.inputview, defStyleAttr, 0);
        int N = a.getIndexCount();
        for (int i = N - 1; i >= 0; i--){
            int attr = a.getIndex(i);
            switch (attr){
                case R.styleable.inputview_inputview_title:
                    mTitle = a.getString(attr);
                    break;
            }
        }
        a.recycle();
        // Deferred so that subclass constructors finish first; for example, ListInputView's
        // initView reads names, which are set only after this constructor returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    protected void initView() {
        if (root == null){
            root = View.inflate(getContext(), R.layout.layout_input_summary,null);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            this.addView(root);
        }
        // The layout must contain both ids, since both views are used below without a null check.
        tvTitle = root.findViewById(R.id.tv_title);
        tvSummary = root.findViewById(R.id.tv_summary);
        tvTitle.setText(getTitle());
        tvSummary.setText(getSummary());
    }

}
