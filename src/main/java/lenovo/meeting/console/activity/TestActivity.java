/*
 * Displays the invite layout in a plain activity, with no logic beyond inflating it.
 */
package lenovo.meeting.console.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lenovo.meeting.console.R;

public class TestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_invite);
    }

}
