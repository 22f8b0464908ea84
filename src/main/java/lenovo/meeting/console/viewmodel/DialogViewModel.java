/*
 * Fills a dialog-style layout: puts the tip text into its title view and makes its logout button
 * finish the hosting Activity, skipping either view when it is absent.
 */
package lenovo.meeting.console.viewmodel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import lenovo.meeting.console.R;

public class DialogViewModel {
    public static void initDialog(View viewRoot, String tips){
        final TextView title = viewRoot.findViewById(R.id.title);
        if (null != title){
            title.setText(tips);
        }

        View btnLogout = viewRoot.findViewById(R.id.btn_logout);
        if (null != btnLogout){
            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast at click time, so the root view must belong to an
                    // Activity.
                    Activity activity = (Activity)viewRoot.getContext();
                    activity.finish();
                }
            });
        }
    }
}
