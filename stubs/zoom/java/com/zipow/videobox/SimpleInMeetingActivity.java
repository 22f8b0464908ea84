package com.zipow.videobox;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: a
 * plain screen that hosts the SDK fragment named in its extras ("fragmentClass", with
 * "fragmentArguments"; "layoutIgnoreKeyboard" false lets the keyboard resize it).
 */
public class SimpleInMeetingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (!getIntent().getBooleanExtra("layoutIgnoreKeyboard", false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        String fragmentClass = getIntent().getStringExtra("fragmentClass");
        if (savedInstanceState == null && fragmentClass != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
            fragment.setArguments(getIntent().getBundleExtra("fragmentArguments"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment, fragmentClass).commit();
        }
    }
}
