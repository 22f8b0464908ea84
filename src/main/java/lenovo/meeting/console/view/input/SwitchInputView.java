/*
 * A row whose visible control is a switch labelled with the title, built from its own layout in
 * place of the title-and-summary one. initView inflates that layout once and sets the label, and
 * setTitle writes to the switch instead of a title text view.
 */
package lenovo.meeting.console.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import lenovo.meeting.console.R;

public class SwitchInputView extends InputView  {

    private Switch btnSwitch;

    public SwitchInputView(Context context) {
        super(context);
    }

    public SwitchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the attribute constructors, initView runs here and again from InputView's posted
        // call, where root is already set, so it only relabels. The one-argument constructor
        // bypasses this line, so only the posted call runs.
        initView();
    }

    @Override
    protected void initView(){
        if (root == null) {
            root = View.inflate(getContext(), R.layout.layout_input_switch,null);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            this.addView(root);
        }
        btnSwitch = root.findViewById(R.id.btn_switch);
        // If the layout has no switch, the title is stored but not shown.
        if (btnSwitch!=null)
            btnSwitch.setText(mTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (btnSwitch!=null){
            btnSwitch.setText(title);
        }
    }
}
