/*
 * Shows the conference participants in a three-column grid backed by PaticipantAdapter. The
 * adapter is created and loaded when the view is built, and reloaded when the user list becomes
 * ready. onUserEvent, onUserStatusChanged and onConfStatusChanged2 receive conference events and
 * turn joins, leaves and status changes into adapter updates, each followed by a re-sort or a full
 * notifyDataSetChanged. mFilter stays null in this class, so every user passes the adapter's name
 * filter. The handlers use mAdapter directly, so they expect onCreateView to have run already.
 */
package lenovo.meeting.console.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;
import com.zipow.videobox.confapp.bo.BOMgr;
import com.zipow.videobox.util.ConfLocalHelper;

import lenovo.meeting.console.R;

import us.zoom.androidlib.app.ZMTipFragment;

public class PaticipantSecondFragment extends ZMTipFragment {

    private String mFilter = null;
    private PaticipantAdapter mAdapter;
    private boolean isEnableSilentMode = false;
    private boolean isEnableWaitingList = false;

    private RecyclerView pListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_paticipant_list_second, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {

        pListView = v.findViewById(R.id.plistView);
        // Three columns. The decoration pads every cell by 12 px on each side, so adjacent cells
        // end up 24 px apart.
        pListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pListView.setAdapter(mAdapter = new PaticipantAdapter(getContext()));
        pListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(12,12,12,12);
            }
        });

        // The load runs after setAdapter, so the first layout pass draws the list already sorted
        // by loadAllItems.
        mAdapter.loadAllItems();

    }


    /**
     * Always returns true. An update is passed on with status -1, which matches no case in
     * onUserUpdate and so reaches its default branch, refreshing that user's row and order.
     */
    public boolean onUserEvent(int eventType, long userId, int status) {
        switch (eventType) {
            case ConfUI.USER_EVENT_UPDATE:
                onUserUpdate(-1, userId, true);
                break;
            case ConfUI.USER_EVENT_JOIN:
                onUserJoin(userId, status);
                break;
            case ConfUI.USER_EVENT_LEAVE:
                onUserLeave(userId);
                break;
        }
        return true;
    }

    public boolean onUserStatusChanged(int status, long userId) {
        // onUserUpdate runs first and re-sorts only for role, silent-mode or name changes. The
        // switch below refreshes the row again, with re-sorting, for a few statuses. Status 12 is
        // skipped inside onUserUpdate, so its only refresh happens here, and only while the
        // fragment has an activity.
        onUserUpdate(status, userId, status == ConfUI.USER_STATUS_ROLE || status == ConfUI.USER_STATUS_SILENT_MODE || status == ConfUI.USER_STATUS_NAME);
        switch (status) {
            case 12: {
                final Context act = getActivity();
                if (act != null) {
                    final AccessibilityManager accessibilityManager = (AccessibilityManager) act.getSystemService(Context.ACCESSIBILITY_SERVICE);
                    updateUser(userId, true);
                }
            }
            break;
            case ConfUI.USER_STATUS_AUDIO:
                updateUser(userId, true);
                break;
            case ConfUI.USER_STATUS_HAND:
                updateUser(userId, true);
                break;
        }

        return true;
    }


    /**
     * Reloads rows once the conference user list is ready, because the load in initView may have
     * found no list. Always returns false.
     */
    public boolean onConfStatusChanged2(int event, long param) {
        switch (event) {
            case ConfUI.CONF_STATUS_USER_LIST_READY:
                if (mAdapter != null) {
                    mAdapter.loadAllItems();
                }
                break;
        }

        return false;
    }


    /**
     * Null users are rejected and non-failover users always pass. A failover user passes only when
     * BOMgr exists and the user's BO-meeting state equals the local one. Example: the local user
     * is outside BO and a failover user is inside, so the user is rejected.
     */
    private boolean checkUserValid(CmmUser user) {
        if (user == null) {
            return false;
        }
        boolean isFailoverUser = user.isFailoverUser();
        if (isFailoverUser) {
            BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
            boolean isLocalInBOMeeting = boMgr != null && boMgr.isInBOMeeting();
            boolean isUserInBOMeeting = user.isInBOMeeting();
            if (boMgr == null || isLocalInBOMeeting != isUserInBOMeeting) {
                return false;
            }
        }


        return true;
    }

    /**
     * Sorts only when the user still exists and isViewOnlyUserCanTalk is false, but notifies in
     * every case. Exceptions are printed and stop here rather than reaching the event caller.
     */
    private void refreshOrder(long userId) {
        try {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user != null && !user.isViewOnlyUserCanTalk()) {
                mAdapter.sortPanelist();
            }
            mAdapter.notifyDataSetChanged();//contacts order changed
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUserJoin(long userId, int status) {
        try {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (checkUserValid(user)) {
                boolean isEnableWaitingRoom = ConfLocalHelper.isHostCoHostBOModerator();
                // addItem replaces an existing row for this id, so a repeated join event does not
                // add a second row.
                mAdapter.addItem(user, mFilter, isEnableWaitingRoom, isEnableSilentMode);
                refreshOrder(userId);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onUserLeave(long userId) {
        if (mAdapter != null) {
            // Unlike the other handlers, this one checks mAdapter for null, so a leave event
            // before the view exists is ignored.
            mAdapter.removeItem(userId, isEnableSilentMode || isEnableWaitingList);
            refreshOrder(userId);
        }
    }

    public void onUserUpdate(int status, long userId, boolean refreshOrder) {
        try {
            // Role and silent-mode changes reload the whole list, which sends every listed user
            // through updateItem again, so rows are dropped or restored as silent mode changes.
            // The numbered statuses leave the row as it is. Any other status refreshes just this
            // user. A full notify follows in every case.
            switch (status) {
                case ConfUI.USER_STATUS_ROLE:
                case ConfUI.USER_STATUS_SILENT_MODE: {
                    mAdapter.loadAllItems();
                }
                break;
                case 10:
                case 12:
                case 13:
                case 16:
                case 17:
                case 18:
                case 19:
                case 54: {
                    //no need update user in these events
                }
                break;
                default:
                    updateUser(userId, refreshOrder);
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Refreshes one row if the user exists and passes checkUserValid. It either re-sorts through
     * refreshOrder or only notifies, depending on refreshOrder.
     */
    public void updateUser(long userId, boolean refreshOrder) {
        try {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user != null) {
                if (checkUserValid(user)) {
                    mAdapter.updateItem(user, mFilter, ConfLocalHelper.isHostCoHostBOModerator());
                    if (refreshOrder) {
                        refreshOrder(userId);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
