/*
 * Edits the row title as free text in a dialog. Each time the dialog opens, onCreateDialogView
 * fills a text field with the current title. On confirm, onDialogClosed copies the text back as
 * the title and redraws the row, while cancelling leaves the title unchanged.
 */
package lenovo.meeting.console.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import lenovo.meeting.console.R;

public class EditTextInputView extends DialogInputView {

    private EditText editText;

    public EditTextInputView(Context context) {
        super(context);
    }

    public EditTextInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(){
        super.initView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(null);
            }
        });
    }

    @Override
    protected View onCreateDialogView() {
        View view = View.inflate(getContext(), R.layout.layout_input_dialog,null);
        // Rebound on every open, so the field always points at the text box of the latest dialog.
        editText = (EditText) view.findViewById(R.id.edit);
        editText.setText(getTitle());
        return view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        //确定
        if (positiveResult){
            setTitle(editText.getText());
            // Pushes the stored title and summary into the row again and sets the click listener
            // anew.
            initView();
        }
    }
}
