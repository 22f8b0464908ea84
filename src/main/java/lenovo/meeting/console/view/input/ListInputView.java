/*
 * Picks one entry from a fixed list of names given in XML. The row summary shows names[selection],
 * and a click opens a dialog with a single-choice list. Taps in the list only change newSelection,
 * and confirm copies it into selection and tells the listener. selection indexes names, so it must
 * stay between 0 and names.length - 1.
 */
package lenovo.meeting.console.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import lenovo.meeting.console.R;

public class ListInputView extends DialogInputView{

    /**
     * Read from XML alongside names; only names are displayed.
     */
    private CharSequence[] values;
    private CharSequence[] names;
    /**
     * Committed index, shown as the summary.
     */
    private int selection = 0;
    /**
     * Index being chosen in the open dialog; it is dropped on cancel.
     */
    private int newSelection = 0;
    private ListView listView;
    private OnListInputViewListener onItemClickListener;

    public OnListInputViewListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnListInputViewListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ListInputView(Context context) {
        this(context, null);
    }

    public ListInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.inputviewDialog_list, defStyleAttr, 0);
        int N = a.getIndexCount();
        for (int i = N - 1; i >= 0; i--){
            int attr = a.getIndex(i);
            switch (attr){
                case R.styleable.inputviewDialog_list_inputview_dialogLsitValue:
                    values = a.getTextArray(attr);
                    break;
                case R.styleable.inputviewDialog_list_inputview_dialogLsitName:
                    names = a.getTextArray(attr);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void initView(){
        // Set before super.initView so the base method copies this summary into the newly
        // looked-up text view; names must already be set from XML.
        setSummary(names[selection]);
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
        View view = View.inflate(getContext(), R.layout.layout_input_list,null);
        listView = (ListView) view.findViewById(R.id.listview);
        //添加选择模式
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Uses the app's own single-choice row layout, with one row for each name.
        ArrayAdapter adapter = new ArrayAdapter(getContext(),R.layout.simple_list_item_single_choice,names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only scrolls; the checked mark itself comes from the list's single-choice mode.
                listView.setSelection(position);
                newSelection = position;
            }
        });
        //选中当前值
        newSelection = selection;
        listView.setSelection(selection);
        // The simulated click checks the current row in single-choice mode and runs the listener
        // above once with the same index; the row view is built only to pass to the click.
        listView.performItemClick(listView.getAdapter().getView(selection, null, null), selection, selection);
        return view;
    }

    /**
     * Changes the committed index without notifying the listener; the summary changes only at the
     * next initView.
     */
    public void setSelection(int selection){
        this.selection = selection;
        newSelection = selection;
        if (listView != null)
            listView.setSelection(selection);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        //确定
        if (positiveResult){
            // Commits only when a listener is set. Otherwise selection stays and the summary is
            // redrawn unchanged. The listener gets the index as a string, so position 2 gives "2".
            if (onItemClickListener!=null && newSelection >= 0){
                selection = newSelection;
                onItemClickListener.onItemSelection(newSelection+"");
            }
            initView();
        }
    }

    /**
     * Receives the chosen index as a decimal string.
     */
    public interface OnListInputViewListener {
        void onItemSelection(Object object);
    }

}
