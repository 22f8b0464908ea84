/*
 * Adds a meeting UI event subscription to the participant grid it inherits. While the fragment is
 * started, conference-status, user-status and user events from the ConfUI singleton go to the
 * inherited handlers of the same names. The static lookup finds the instance a FragmentManager
 * holds under this class's name.
 */
package lenovo.meeting.console.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zipow.videobox.confapp.ConfUI;

/**
 * The participant list of PaticipantListActivity: the grid of PaticipantSecondFragment, kept
 * current from the meeting's user events while it is shown.
 */
public class PaticipantListFragment extends PaticipantSecondFragment {

    /**
     * Kept as one field so that the same object is added in onStart and removed in onStop.
     */
    private final ConfUI.SimpleConfUIListener confUIListener = new ConfUI.SimpleConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int confStatus, long params) {
            return PaticipantListFragment.this.onConfStatusChanged2(confStatus, params);
        }

        @Override
        public boolean onUserStatusChanged(int type, long userId, int error) {
            // The error code is dropped, because the inherited handler takes only the type and the
            // user id.
            return PaticipantListFragment.this.onUserStatusChanged(type, userId);
        }

        @Override
        public boolean onUserEvent(int type, long userId, int error) {
            return PaticipantListFragment.this.onUserEvent(type, userId, error);
        }
    };

    public static PaticipantListFragment getPaticipantListFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(PaticipantListFragment.class.getName());
        // Null when nothing is registered under that tag or the fragment there is of another type,
        // so the fragment must be added with its class name as its tag.
        return fragment instanceof PaticipantListFragment ? (PaticipantListFragment) fragment : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        ConfUI.getInstance().addListener(confUIListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so the singleton stops holding and calling this fragment once it is
        // stopped.
        ConfUI.getInstance().removeListener(confUIListener);
    }

    /**
     * The list offers no search, so the request is not handled here.
     */
    public boolean onSearchRequested() {
        return false;
    }
}
