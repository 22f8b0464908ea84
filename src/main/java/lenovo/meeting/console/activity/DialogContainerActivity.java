package lenovo.meeting.console.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen shown as a panel over the one below it (a translucent dialog-like theme in the
 * manifest), with no title bar.
 */
public class DialogContainerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
