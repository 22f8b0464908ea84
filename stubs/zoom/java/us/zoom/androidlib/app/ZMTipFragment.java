package us.zoom.androidlib.app;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the meeting SDK's base fragment of its panels and tips (the SDK can't be had
 * here): a plain androidx Fragment.
 */
public class ZMTipFragment extends Fragment {
}
