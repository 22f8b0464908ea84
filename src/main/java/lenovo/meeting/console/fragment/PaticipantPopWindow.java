/*
 * Builds a full-screen popup of per-participant actions for one meeting participant. Each show
 * variant inflates a layout, fills in the header with the participant's name and avatar, and fills
 * a ListView from OptionListAdapter, whose rows depend on live conference state and on the
 * viewer's role. Tapping a row passes its type code through setupClick to one handler, which sends
 * a command through ConfMgr; the popup is then dismissed. The context field is written by every
 * show call and read later by the chat, rename and expel handlers, so those handlers work only
 * after a show. Tapping the content view outside the list also dismisses the popup.
 */
package lenovo.meeting.console.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zipow.videobox.SimpleInMeetingActivity;
import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.CmmConfStatus;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfAppProtos;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;
import com.zipow.videobox.confapp.ShareSessionMgr;
import com.zipow.videobox.confapp.VideoSessionMgr;
import com.zipow.videobox.fragment.ConfChatFragment;
import com.zipow.videobox.util.ConfLocalHelper;
import com.zipow.videobox.view.AvatarView;
import com.zipow.videobox.view.PListItem;

import java.util.ArrayList;
import java.util.List;

import lenovo.meeting.console.R;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Keeps no reference to any popup. Each show call creates its own PopupWindow, and the only state
 * kept between calls is the last context and the rename input field.
 */
public class PaticipantPopWindow {
    /**
     * Written by every show variant. onClickMiChat, onClickRename and onClickMiExpel use it, so
     * they act on whichever context the most recent show call passed.
     */
    private Context context;
    /**
     * Assigned each time onClickRename inflates its dialog and read by that dialog's OK listener,
     * so opening a second rename dialog replaces the field the first one reads.
     */
    private EditText mEdtScreenName;

    /**
     * Works like showDropdown with two differences. It hides the ll_bg view, and INVISIBLE keeps
     * that view's layout space. It also places the card 80 pixels below the anchor's top instead
     * of 150.
     */
    public void showDropdownNoBg(final Context context, View anchor, PListItem model) {
        this.context = context;
        PopupWindow popupWindow;

        // Inflated with no parent, so the root view must carry RelativeLayout parameters from the
        // layout file; otherwise the cast a few lines below throws ClassCastException.
        final View contentView = View.inflate(context, R.layout.pop_paticipant_drop, null);

        contentView.findViewById(R.id.ll_bg).setVisibility(View.INVISIBLE);

        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        TextView txtScreenName = (TextView) contentView.findViewById(R.id.txtScreenName);
        AvatarView avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        txtScreenName.setText(model.screenName);
        // The second setName argument is the current time in milliseconds as a decimal string, so
        // its value differs on every show.
        avatarView.show(new AvatarView.ParamsBuilder().setName(model.screenName, System.currentTimeMillis() + "").setPath(model.screenName));

        View view = contentView.findViewById(R.id.root);
        int[] location = new int[2];
        // Fills location with the anchor's on-screen x and y, which then become the card's
        // margins.
        anchor.getLocationOnScreen(location);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = location[0];
        // Example: an anchor at screen position (120, 300) gives leftMargin 120 and topMargin 380.
        layoutParams.topMargin = location[1] + 80;


        // The context must be an Activity, or this cast throws ClassCastException.
        OptionListAdapter adapter = new OptionListAdapter((Activity) context, model.userId);
        // Rows are loaded once, before setAdapter, and nothing calls notifyDataSetChanged later.
        // The list therefore shows the conference state as it was when the popup opened.
        adapter.reloadAll();
        listview.setAdapter(adapter);

        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        // A focusable popup receives key events, such as back, instead of the window beneath it.
        popupWindow.setFocusable(true);
        // The anchor's root view only supplies the window to attach to. A full-size window centred
        // with zero offsets covers that window entirely.
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);

        // Registered after showing. The listener captures this popupWindow and the userId, so each
        // popup dismisses itself and acts only on its own participant.
        setupClick(listview, model.userId, popupWindow);

        // Catches taps that land on the content view itself rather than on a child that handles
        // clicks; list rows go to the item listener instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Uses the drop-down layout with its background kept, and places the card 150 pixels below the
     * anchor's top at the anchor's x.
     */
    public void showDropdown(final Context context, View anchor, PListItem model) {
        this.context = context;
        PopupWindow popupWindow;

        final View contentView = View.inflate(context, R.layout.pop_paticipant_drop, null);


        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        TextView txtScreenName = (TextView) contentView.findViewById(R.id.txtScreenName);
        AvatarView avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        txtScreenName.setText(model.screenName);
        avatarView.show(new AvatarView.ParamsBuilder().setName(model.screenName, System.currentTimeMillis() + "").setPath(model.screenName));

        View view = contentView.findViewById(R.id.root);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = location[0];
        // Example: an anchor at screen position (40, 500) gives leftMargin 40 and topMargin 650.
        layoutParams.topMargin = location[1] + 150;


        OptionListAdapter adapter = new OptionListAdapter((Activity) context, model.userId);
        adapter.reloadAll();
        listview.setAdapter(adapter);

        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);

        setupClick(listview, model.userId, popupWindow);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Uses the pop_paticipant layout and sets no margins, so card placement comes from that layout
     * alone; the anchor only supplies the root view.
     */
    public void show(final Context context, View anchor, PListItem model) {
        this.context = context;
        PopupWindow popupWindow;

        final View contentView = View.inflate(context, R.layout.pop_paticipant, null);


        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        TextView txtScreenName = (TextView) contentView.findViewById(R.id.txtScreenName);
        AvatarView avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        txtScreenName.setText(model.screenName);
        avatarView.show(new AvatarView.ParamsBuilder().setName(model.screenName, System.currentTimeMillis() + "").setPath(model.screenName));

        OptionListAdapter adapter = new OptionListAdapter((Activity) context, model.userId);
        adapter.reloadAll();
        listview.setAdapter(adapter);

        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);

        setupClick(listview, model.userId, popupWindow);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Turns a tapped row into one handler call. It reads the row's PListActionItem, selects the
     * handler by type, and passes the userId captured when the popup was shown rather than
     * anything stored in the row.
     */
    private void setupClick(ListView listView, long userId, PopupWindow popupWindow) {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the adapter's getItem result, which is always a
                // PListActionItem built by loadActions.
                PListActionItem model = (PListActionItem) parent.getItemAtPosition(position);
                if (model == null) {


                    return;
                }
                // Each of the 23 type constants, 0 to 22, has a case here; default only catches
                // codes outside that set.
                switch (model.type) {
                    case PListActionItem.ITEM_CHAT:
                        onClickMiChat(userId);
                        break;
                    case PListActionItem.ITEM_MUTE:
                        onClickMiMute(userId);
                        break;
                    case PListActionItem.ITEM_EXPEL:
                        onClickMiExpel(userId);
                        break;
                    case PListActionItem.ITEM_MAKE_HOST:
                        onClickMiMakeHost(userId);
                        break;

                    case PListActionItem.ITEM_ALLOW_RECORD:
                        onClickMiAllowRecord(userId);
                        break;
                    case PListActionItem.ITEM_SPOTLIGHT_VIDEO:
                        onClickSpotLightVideo(userId);
                        break;
                    case PListActionItem.ITEM_UNSPOTLIGHT_VIDEO:
                        onClickUnspotLightVideo(userId);
                        break;
                    case PListActionItem.ITEM_ENTER_SILENT_MODE:
                        onClickEnterSilentMode(userId);
                        break;
                    case PListActionItem.ITEM_LEAVE_SILENT_MODE:
                        onClickLeaveSilentMode(userId);
                        break;
                    case PListActionItem.ITEM_RAISE_HAND:
                        onClickRaiseHand(userId);
                        break;
                    case PListActionItem.ITEM_LOWER_HAND:
                        onClickLowerHand(userId);
                        break;
                    case PListActionItem.ITEM_CHANGE_NAME:
                        onClickRename(userId);
                        break;
                    case PListActionItem.ITEM_STOP_VIDEO:
                        onClickVideoStop(userId);
                        break;
                    case PListActionItem.ITEM_DOWNGRADE_TO_ATTENDEE:
                        onClickDowngradeToAttendee(userId);
                        break;
                    case PListActionItem.ITEM_ASK_TO_START_VIDEO:
                        onClickVideoAskToStart(userId);
                        break;
                    case PListActionItem.ITEM_ASSIGN_COHOST:
                        onClickMiAssignCoHost(userId);
                        break;
                    case PListActionItem.ITEM_WITHDRAW_COHOST:
                        onClickMiWithdrawCoHost(userId);
                        break;
                    // This toggle is meeting-wide, so the row's userId is not passed.
                    case PListActionItem.ITEM_ALLOW_ATTENDEE_CHAT:
                        onClickAllowAttendeeChat();
                        break;
                    case PListActionItem.ITEM_FECC_REQUEST_CTRL:
                        onClickFeccRequestCotrolCamera(userId);
                        break;
                    case PListActionItem.ITEM_FECC_GIVE_UP_CTRL:
                        onClickFeccGiveUpCtrolCamera(userId);
                        break;
                    case PListActionItem.ITEM_ASSIGN_CC_TYPER:
                        onClickAssignCcTyper(userId);
                        break;
                    case PListActionItem.ITEM_WITHDRAW_CC_TYPER:
                        onClickWithdrawCcTyper(userId);
                        break;
                    case PListActionItem.ITEM_STOP_AUDIO_SHARE:
                        onClickStopShareAudio();
                        break;
                    default:
                        break;
                }

                // Runs after every case, including the default. The rename dialog opened by
                // onClickRename is a separate window, so it stays up when the popup closes.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Stops the pure computer-audio share that is currently running, using the sharer ID reported
     * by the share manager rather than the row's userId. The adapter offers this row only when
     * that sharer is the row's user. Nothing happens when there is no share manager.
     */
    private void onClickStopShareAudio() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null) {
            shareObj.requestToStopPureComputerAudioShare(shareObj.getPureComputerAudioSharingUserID());
        }
    }

    /**
     * Forwards the command without checking the user. The adapter offers this row only to a host
     * when both the meeting and the user can act as caption editor and the user cannot edit
     * captions yet.
     */
    private void onClickAssignCcTyper(long userId) {
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_ASSIGN_CC_TYPER, userId);
    }

    private void onClickWithdrawCcTyper(long userId) {
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_WITHDRAW_CC_TYPER, userId);
    }

    /**
     * Sends a camera-control command for userId through the video manager, and does nothing when
     * there is no video manager.
     */
    private void onClickFeccRequestCotrolCamera(long userId) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            videoSessionMgr.handleFECCCmd(11, userId);
        }
    }

    /**
     * Same path as the request handler, but with a different command code for the same user.
     */
    private void onClickFeccGiveUpCtrolCamera(long userId) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            videoSessionMgr.handleFECCCmd(14, userId);
        }
    }

    /**
     * Reads the current meeting-wide flag and sends the opposite command. Example: when attendee
     * chat is currently allowed, this sends CONF_CMD_DISALLOW_ATTENDEE_CHAT.
     */
    private void onClickAllowAttendeeChat() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean allowAttendeeChat = confMgr.isAllowAttendeeChat();
        confMgr.handleConfCmd(allowAttendeeChat ? ConfMgr.CONF_CMD_DISALLOW_ATTENDEE_CHAT : ConfMgr.CONF_CMD_ALLOW_ATTENDEE_CHAT);
    }

    /**
     * Passing true makes userId the leader of lead mode, which the adapter labels as spotlight.
     * There is no check that the user still exists.
     */
    private void onClickSpotLightVideo(final long userId) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null)
            videoSessionMgr.setLeadShipMode(true, userId);
    }

    /**
     * Passing false clears lead mode for userId. The adapter offers this row only when
     * isLeaderofLeadMode was true for the user's node.
     */
    private void onClickUnspotLightVideo(final long userId) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null)
            videoSessionMgr.setLeadShipMode(false, userId);
    }

    /**
     * Opens SimpleInMeetingActivity hosting ConfChatFragment, named by class, with userId in the
     * fragment argument bundle. This needs a prior show call so that context is set.
     */
    private void onClickMiChat(long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("userId", userId);
        Intent chatIntent = new Intent(context, SimpleInMeetingActivity.class);
        chatIntent.putExtra("fragmentClass", ConfChatFragment.class.getName());
        chatIntent.putExtra("fragmentArguments", arguments);
        chatIntent.putExtra("layoutIgnoreKeyboard", false);
        context.startActivity(chatIntent);
    }

    /**
     * Sends the command only while the user is still in the meeting, since the user may have left
     * after the menu was built.
     */
    private void onClickMiMakeHost(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null)
            return;
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_MAKE_HOST, userId);
    }

    private void onClickMiAssignCoHost(long userId) {
    }

    /**
     * Checks cohost status again at tap time, so a user who lost the role after the menu opened
     * gets no command.
     */
    private void onClickMiWithdrawCoHost(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null || !user.isCoHost()) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_WITHDRAW_COHOST, userId);
    }

    /**
     * Toggles mute from the live audio state: if getIsMuted is true it sends CMD_UNMUTE, otherwise
     * CMD_MUTE. The row label was chosen from the state when the menu was built, so the two can
     * differ.
     */
    private void onClickMiMute(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null)
            return;

        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus.getIsMuted()) {
            ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_UNMUTE, userId);
        } else {
            ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_MUTE, userId);
        }
    }

    /**
     * Sends the expel command only when the user is found. It then finishes the Activity the popup
     * was shown from, whether or not the user was found.
     */
    private void onClickMiExpel(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null) {
            ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_EXPEL, userId);
        }

        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Toggles recording permission: if canRecord is true it sends CMD_DISALLOW_RECORD, otherwise
     * CMD_ALLOW_RECORD. This matches the two labels the adapter gives ITEM_ALLOW_RECORD.
     */
    private void onClickMiAllowRecord(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null)
            return;
        if (user.canRecord())
            ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_DISALLOW_RECORD, userId);
        else
            ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_ALLOW_RECORD, userId);
    }

    /**
     * Does nothing if the user is gone or already in silent mode, so repeated taps send at most
     * one command.
     */
    private void onClickEnterSilentMode(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return;
        if (user.inSilentMode()) {
            return;
        }

        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_ENTER_SILENT_MODE, userId);
    }

    /**
     * Mirror of the enter handler: it sends only when the user is currently in silent mode.
     */
    private void onClickLeaveSilentMode(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return;
        if (!user.inSilentMode()) {
            return;
        }

        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_LEAVE_SILENT_MODE, userId);
    }

    /**
     * Sends raise-hand only when the hand is not already raised.
     */
    private void onClickRaiseHand(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return;
        if (user.getRaiseHandState()) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_RAISE_HAND, userId);
    }

    /**
     * Sends lower-hand only when the hand is currently raised.
     */
    private void onClickLowerHand(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return;
        if (!user.getRaiseHandState()) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_LOWER_HAND, userId);
    }

    /**
     * Shows a dialog with a screen-name field. OK trims the text and sends it with userId through
     * changeUserNameByID; an empty field sends an empty string. Cancel only dismisses the dialog.
     */
    private void onClickRename(final long userId) {
        View container = LayoutInflater.from(context).inflate(R.layout.zm_change_screen_name, null, false);
        mEdtScreenName = (EditText) container.findViewById(R.id.edtScreenName);
        new ZMAlertDialog.Builder(context).setView(container).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = mEdtScreenName.getText().toString().trim();

                ConfMgr.getInstance().changeUserNameByID(name, userId);
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends stop-video only while the host is still allowed to turn this user's video off.
     */
    private void onClickVideoStop(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return;
        if (!user.videoCanMuteByHost()) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_STOP_VIDEO, userId);
    }

    private void onClickDowngradeToAttendee(long userId) {
    }

    /**
     * Sends the start-video request only while videoCanUnmuteByHost is true for the user at tap
     * time.
     */
    private void onClickVideoAskToStart(final long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return;

        if (!user.videoCanUnmuteByHost()) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(ConfMgr.CMD_START_VIDEO, userId);
    }


    /**
     * Supplies the popup's rows for a single participant. reloadAll rebuilds mList from conference
     * state, and getView draws each row's label and optional icon.
     */
    static class OptionListAdapter extends BaseAdapter {

        /**
         * Filled only by reloadAll. The ListView reads rows through getItem, so changing this list
         * requires notifyDataSetChanged, which nothing calls.
         */
        private List<PListActionItem> mList = new ArrayList<PListActionItem>();
        private Activity mActivity;
        /**
         * Fixed at construction, so a given adapter only ever lists actions for this one
         * participant.
         */
        private long mUserId = 0;

        public OptionListAdapter(Activity activity, long userId) {
            this.mActivity = activity;
            this.mUserId = userId;
        }

        /**
         * Clears the list before loading, so repeated calls do not add rows twice. With a null
         * activity, the list stays empty and the popup shows no rows.
         */
        public void reloadAll() {
            mList.clear();
            if (mActivity != null) {
                loadActions(mList, mActivity, mUserId);
            }
        }

        /**
         * Adds nothing and returns 0 when the conference context, conference status, target user
         * or current user is missing. Otherwise it picks exactly one loader, checked in order: the
         * viewer's own row, a viewer who is host, cohost or BO moderator, a webinar viewer without
         * those roles, and any other attendee. It returns the list size.
         */
        private static int loadActions(List<PListActionItem> items, Context context, long userId) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null)
                return 0;

            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return 0;
            }
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user == null) {
                return 0;
            }
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                return 0;
            }

            // Applicable means the user could be put into silent mode; enableSilentMode means the
            // user is in it now. Example: with meeting support on and capability 12, 12 & 8 = 8,
            // so the mode is applicable, and it is enabled only if inSilentMode is also true.
            boolean enableSilentModeApplicable = false;
            boolean enableSilentMode = false;

            boolean supportsilentMode = confContext.isMeetingSupportSilentMode();
            // bit 8 of the client capability: the user's client supports silent mode
            if (supportsilentMode && (user.getClientCapability() & 8) != 0) {
                enableSilentModeApplicable = true;
                if (user.inSilentMode()) {
                    enableSilentMode = true;
                }
            }

            // Checked first, so a host looking at their own row gets self actions rather than host
            // actions.
            if (confStatus.isMyself(userId)) {
                loadSelfActions(items, context, confContext, user);
            } else if (myself.isHost() || myself.isCoHost() || myself.isBOModerator()) {
                loadAttendeeActionsForHostOrCoHost(items, context, confContext, user, enableSilentMode, enableSilentModeApplicable);
            } else {
                if (confContext.isWebinar()) {
                    loadAttendeeActionsForWebinarPanelist(items, context, confContext, user, enableSilentMode, enableSilentModeApplicable);
                } else {
                    loadAttendeeActions(items, context, confContext, user, enableSilentMode, enableSilentModeApplicable);
                }
            }

            return items.size();
        }

        /**
         * Row order follows insertion order. Lower hand is shown if the hand is raised; otherwise
         * raise hand is shown only for a non-host, non-moderator user outside a webinar. Rename is
         * always shown. Spotlight rows appear only for a host or cohost who is not a BO moderator.
         */
        private static void loadSelfActions(List<PListActionItem> items, Context context, CmmConfContext confContext, CmmUser user) {
            if (user.getRaiseHandState()) {
                items.add(new PListActionItem(PListActionItem.ITEM_LOWER_HAND, context.getResources().getString(R.string.zm_btn_lower_hand)));
            } else if (!user.isHost() && !user.isBOModerator() && !confContext.isWebinar()) {
                items.add(new PListActionItem(PListActionItem.ITEM_RAISE_HAND, context.getResources().getString(R.string.zm_btn_raise_hand)));
            }
            items.add(new PListActionItem(PListActionItem.ITEM_CHANGE_NAME, context.getResources().getString(R.string.zm_btn_rename)));
            if ((user.isHost() || user.isCoHost()) && !user.isBOModerator()) {
                ConfAppProtos.CmmVideoStatus vstat = user.getVideoStatusObj();
                boolean video = false;
                if (vstat != null) {
                    video = vstat.getIsSending();
                }
                int clientCount = ConfMgr.getInstance()
                        .getClientWithoutOnHoldUserCount(true);
                // Spotlight rows appear only when more than two clients, not counting users on
                // hold, are present. For example, 3 clients qualify and 2 do not.
                if (clientCount > 2) {
                    VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
                    if (mgr != null) {
                        // A user who already leads lead mode gets unspotlight. Otherwise spotlight
                        // is offered only while the user is sending video.
                        if (mgr.isLeaderofLeadMode(user.getNodeId())) {
                            items.add(new PListActionItem(PListActionItem.ITEM_UNSPOTLIGHT_VIDEO, context.getResources().getString(R.string.zm_mi_unspotlight_video)));
                        } else if (video) {
                            items.add(new PListActionItem(PListActionItem.ITEM_SPOTLIGHT_VIDEO, context.getResources().getString(R.string.zm_mi_spotlight_video)));
                        }
                    }
                }
            }
        }

        /**
         * Covers an ordinary attendee looking at someone else. It adds nothing for a user in
         * silent mode. A chat row needs private chat and chat both on and a target that is neither
         * H.323 nor dial-in only. For a target without host, cohost or moderator role, an attendee
         * chat privilege value of 3 hides chat.
         */
        private static void loadAttendeeActions(List<PListActionItem> items, Context context, CmmConfContext confContext,
                                                CmmUser user, boolean enableSilentMode, boolean enableSilentModeApplicable) {
            if (enableSilentMode) {
                return;
            }
            if (!confContext.isPrivateChatOFF()
                    && !confContext.isChatOff()
                    && !user.isH323User()
                    && !user.isPureCallInUser()) {
                boolean bShowIM = true;
                boolean isAllChat = true;
                if (!user.isHost()
                        && !user.isCoHost()
                        && !user.isBOModerator()) {
                    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                    if (confStatus != null && confStatus.getAttendeeChatPriviledge() == 3) {
                        isAllChat = false;
                    }
                }
                // The initial true is always overwritten here, so isAllChat alone decides whether
                // the chat row appears.
                bShowIM = isAllChat;
                if (bShowIM) {
                    items.add(new PListActionItem(PListActionItem.ITEM_CHAT, context.getResources().getString(R.string.zm_mi_chat)));
                }
            }

            // Without a video status object, video, videoOn and fecc keep their defaults, so no
            // camera-control row is added.
            ConfAppProtos.CmmVideoStatus vstat = user.getVideoStatusObj();
            boolean video = false;
            boolean videoOn = false;
            int fecc = 0;
            if (vstat != null) {
                video = vstat.getIsSending();
                videoOn = vstat.getIsSource();
                fecc = vstat.getCamFecc();
            }

            //FECC control camera
            boolean bEnableFECC = false;
            if (confContext.isMeetingSupportCameraControl()) {
                boolean bSupport = user.supportSwitchCam();
                // Camera control is enabled when the meeting supports it and the user either can
                // switch cameras while sending video or has a positive cam FECC value. Example:
                // supportSwitchCam false, sending true, fecc 1 gives enabled.
                if ((bSupport && video) || fecc > 0) {
                    bEnableFECC = true;
                }
            }
            // Even when enabled, the row appears only while the user is both sending video and has
            // a video source.
            if (bEnableFECC && video && videoOn) {
                VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
                // If this device already controls the user's camera, the row offers giving control
                // up; otherwise it offers requesting control.
                if (mgr.canControlltheCam(user.getNodeId())) {
                    items.add(new PListActionItem(PListActionItem.ITEM_FECC_GIVE_UP_CTRL, context.getResources().getString(R.string.zm_fecc_btn_give_up)));
                } else {
                    items.add(new PListActionItem(PListActionItem.ITEM_FECC_REQUEST_CTRL, context.getResources().getString(R.string.zm_fecc_btn_request)));
                }
            }
        }

        /**
         * Builds the fullest row set, for a host, cohost or BO moderator looking at another user.
         * isHost and isBOModerator here are read from the conference status, not from the target
         * user, and they gate the make-host, spotlight, expel and cohost rows.
         */
        private static void loadAttendeeActionsForHostOrCoHost(List<PListActionItem> items, Context context, CmmConfContext confContext,
                                                               CmmUser user, boolean enableSilentMode, boolean enableSilentModeApplicable) {

            boolean enableSilentModeModBtn = enableSilentMode;
            boolean isBOModerator = false;
            boolean isHost = false;
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus != null) {
                isHost = confStatus.isHost();
                isBOModerator = confStatus.isBOModerator();
            }
            // A user in silent mode gets only expel and leave-silent-mode, and all later rows are
            // skipped.
            if (enableSilentModeModBtn) {
                items.add(new PListActionItem(PListActionItem.ITEM_EXPEL, context.getResources().getString(R.string.zm_mi_expel)));
                items.add(new PListActionItem(PListActionItem.ITEM_LEAVE_SILENT_MODE, context.getResources().getString(R.string.zm_mi_leave_silent_mode)));

                return;
            }

            if (user.getRaiseHandState()) {
                items.add(new PListActionItem(PListActionItem.ITEM_LOWER_HAND, context.getResources().getString(R.string.zm_btn_lower_hand)));
            }

            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus != null) {
                long type = audioStatus.getAudiotype();
                // The mute row appears only when the user has some audio connection type. Its
                // label shows the current state, but both labels share ITEM_MUTE, whose handler
                // toggles.
                if (type != CmmUser.AUDIO_TYPE_NONE) {
                    if (audioStatus.getIsMuted()) {
                        items.add(new PListActionItem(PListActionItem.ITEM_MUTE, context.getResources().getString(R.string.zm_mi_unmute)));
                    } else {
                        items.add(new PListActionItem(PListActionItem.ITEM_MUTE, context.getResources().getString(R.string.zm_mi_mute)));
                    }
                }
            }

            ConfAppProtos.CmmVideoStatus vstat = user.getVideoStatusObj();
            boolean video = false;
            boolean videoOn = false;
            int fecc = 0;
            if (vstat != null) {
                video = vstat.getIsSending();
                videoOn = vstat.getIsSource();
                fecc = vstat.getCamFecc();
            }
            // A BO moderator viewer gets no spotlight rows. Dial-in-only users get none either,
            // because they have no video to lead with.
            if (!isBOModerator) {
                int clientCount = ConfMgr.getInstance()
                        .getClientWithoutOnHoldUserCount(true);
                if (clientCount > 2 && !user.isPureCallInUser()) {
                    VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
                    if (mgr != null) {
                        if (mgr.isLeaderofLeadMode(user.getNodeId())) {
                            items.add(new PListActionItem(PListActionItem.ITEM_UNSPOTLIGHT_VIDEO, context.getResources().getString(R.string.zm_mi_unspotlight_video)));
                        } else if (video) {
                            items.add(new PListActionItem(PListActionItem.ITEM_SPOTLIGHT_VIDEO, context.getResources().getString(R.string.zm_mi_spotlight_video)));
                        }
                    }
                }
            }
            // Only a host viewer who is not a BO moderator can hand over host, and never to a user
            // flagged as no-host. Assign cohost is added only if the target is not cohost yet and
            // can act as one.
            if (!isBOModerator && isHost
                    && !user.isNoHostUser()) {
                items.add(new PListActionItem(PListActionItem.ITEM_MAKE_HOST, context.getResources().getString(R.string.zm_mi_make_host)));
                if (!user.isCoHost() && user.canActAsCoHost()) {
                    items.add(new PListActionItem(PListActionItem.ITEM_ASSIGN_COHOST, context.getResources().getString(R.string.zm_mi_assign_cohost)));
                }
            }

            // Stop video requires the user to be sending and the host to be allowed to mute that
            // video.
            if (video && user.videoCanMuteByHost()) {
                items.add(new PListActionItem(PListActionItem.ITEM_STOP_VIDEO, context.getResources().getString(R.string.zm_mi_video_stop)));
            }
            // Ask-to-start requires a video source that is not sending, host permission to unmute,
            // and start video not disabled in the conference status.
            if (!video && videoOn && user.videoCanUnmuteByHost() && confStatus != null && !confStatus.isStartVideoDisabled()) {
                items.add(new PListActionItem(PListActionItem.ITEM_ASK_TO_START_VIDEO, context.getResources().getString(R.string.zm_mi_video_ask_to_start)));
            }

            String userZoomID = user.getUserZoomID();

            // Used only to keep original or alternative hosts from being offered the webinar
            // downgrade row.
            boolean bOriginalHosts = ConfMgr.getInstance().isUserOriginalorAltHost(userZoomID);
            // Expel, recording, silent-mode and downgrade rows are offered only for a target that
            // is neither host nor cohost.
            if (!user.isHost() && !user.isCoHost()) {
                if (!isBOModerator) {
                    items.add(new PListActionItem(PListActionItem.ITEM_EXPEL, context.getResources().getString(R.string.zm_mi_expel)));
                }

                // Both labels use ITEM_ALLOW_RECORD. A user who can already record gets the
                // disallow label; otherwise allow is offered only if the user's OS supports
                // recording and recording is not disabled.
                if (!confContext.isLocalRecordDisabled()) {
                    if (user.canRecord()) {
                        items.add(new PListActionItem(PListActionItem.ITEM_ALLOW_RECORD, context.getResources().getString(R.string.zm_mi_disallow_record)));
                    } else if (user.clientOSSupportRecord() && !confContext.isRecordDisabled()) {
                        items.add(new PListActionItem(PListActionItem.ITEM_ALLOW_RECORD, context.getResources().getString(R.string.zm_mi_allow_record)));
                    }
                }

                if (!isBOModerator && enableSilentModeApplicable) {
                    // The two labels share ITEM_ENTER_SILENT_MODE; the waiting-list support flag
                    // only picks which label is shown.
                    if (confContext.supportPutUserinWaitingListUponEntryFeature())
                        items.add(new PListActionItem(PListActionItem.ITEM_ENTER_SILENT_MODE, context.getResources().getString(R.string.zm_mi_put_on_waiting)));
                    else
                        items.add(new PListActionItem(PListActionItem.ITEM_ENTER_SILENT_MODE, context.getResources().getString(R.string.zm_mi_enter_silent_mode)));
                }
                if (confContext.isWebinar()
                        && !user.isPureCallInUser()
                        && !bOriginalHosts) {
                    items.add(new PListActionItem(PListActionItem.ITEM_DOWNGRADE_TO_ATTENDEE, context.getResources().getString(R.string.zm_webinar_mi_downgrade_to_attendee)));
                }
            }

            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (null != myself) {
                // The CC typer rows use ConfLocalHelper's host check, not the isHost read above.
                // The label follows whether the user can edit captions now.
                if (ConfLocalHelper.isHost()
                        && confContext.canActAsCCEditor()
                        && user.canActAsCCEditor()) {
                    if (user.canEditCC()) {
                        items.add(new PListActionItem(PListActionItem.ITEM_WITHDRAW_CC_TYPER, context.getResources().getString(R.string.zm_btn_disassign_cc_typer_16896)));
                    } else {
                        items.add(new PListActionItem(PListActionItem.ITEM_ASSIGN_CC_TYPER, context.getResources().getString(R.string.zm_btn_assign_cc_typer_16896)));
                    }
                }

                boolean rename = false;
                boolean userHost = ConfUI.getInstance().isDisplayAsHost(user.getNodeId());
                boolean userCoHost = ConfUI.getInstance().isDisplayAsCohost(user.getNodeId());
                // Rename is allowed for a target shown as neither host nor cohost, or whenever the
                // viewer is shown as host. Example: a cohost viewer looking at another cohost gets
                // no rename row.
                if (false == userHost && false == userCoHost) {
                    rename = true;
                }
                boolean myselfHost = ConfUI.getInstance().isDisplayAsHost(myself.getNodeId());
                if (myselfHost || rename) {
                    items.add(new PListActionItem(PListActionItem.ITEM_CHANGE_NAME, context.getResources().getString(R.string.zm_btn_rename)));
                }

                ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
                // Stop audio share is offered only while a pure computer-audio share is being
                // viewed, the viewer holds a moderating role, and the sharer is this row's user.
                if (mgr != null && mgr.isViewingPureComputerAudio()
                        && (myself.isHost() || myself.isCoHost() || myself.isBOModerator())) {
                    long nUserID = mgr.getPureComputerAudioSharingUserID();
                    if (confStatus != null && confStatus.isSameUser(user.getNodeId(), nUserID)) {
                        items.add(new PListActionItem(PListActionItem.ITEM_STOP_AUDIO_SHARE, context.getResources().getString(R.string.zm_mi_host_stop_audio_share_41468)));
                    }
                }
            }
            // Only a host, not a cohost, can withdraw another user's cohost role.
            if (isHost) {
                if (user.isCoHost()) {
                    items.add(new PListActionItem(PListActionItem.ITEM_WITHDRAW_COHOST, context.getResources().getString(R.string.zm_mi_withdraw_cohost)));
                }
            }
            //FECC control camera
            boolean bEnableFECC = false;
            if (confContext.isMeetingSupportCameraControl()) {
                boolean bSupport = user.supportSwitchCam();
                if ((bSupport && video) || fecc > 0) {
                    bEnableFECC = true;
                }
            }
            // Same camera-control rules as for ordinary attendees, placed after all host rows so
            // it appears last in the list.
            if (bEnableFECC && video && videoOn) {
                VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
                if (mgr.canControlltheCam(user.getNodeId())) {
                    items.add(new PListActionItem(PListActionItem.ITEM_FECC_GIVE_UP_CTRL, context.getResources().getString(R.string.zm_fecc_btn_give_up)));
                } else {
                    items.add(new PListActionItem(PListActionItem.ITEM_FECC_REQUEST_CTRL, context.getResources().getString(R.string.zm_fecc_btn_request)));
                }
            }
        }

        /**
         * Chosen for a webinar viewer without host, cohost or moderator role. It adds only a chat
         * row, with no attendee-privilege check, and adds nothing for a user in silent mode.
         */
        private static void loadAttendeeActionsForWebinarPanelist(List<PListActionItem> items, Context context, CmmConfContext confContext,
                                                                  CmmUser user, boolean enableSilentMode, boolean enableSilentModeApplicable) {
            if (enableSilentMode) {
                return;
            }
            if (!confContext.isChatOff()
                    && !confContext.isPrivateChatOFF()
                    && !user.isH323User()
                    && !user.isPureCallInUser()) {
                items.add(new PListActionItem(PListActionItem.ITEM_CHAT, context.getResources().getString(R.string.zm_mi_chat)));
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {

                convertView = View.inflate(mActivity, R.layout.item_pop_paticipant, null);

            }

            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
            View checkView = convertView.findViewById(R.id.check);

            PListActionItem model = (PListActionItem) getItem(position);
            txtLabel.setText(model.label);

            if (model.imgIconId == 0) {
                imgIcon.setVisibility(View.GONE);
            } else {
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(model.imgIconId);
            }
            checkView.setVisibility(View.GONE);


            return convertView;
        }

    }

    /**
     * One popup row. type is the code setupClick dispatches on, label is the shown text, and
     * imgIconId is a drawable resource, where 0 means no icon.
     */
    static class PListActionItem {
        public static final int ITEM_CHAT = 0;
        public static final int ITEM_MUTE = 1;
        public static final int ITEM_MAKE_HOST = 2;
        public static final int ITEM_EXPEL = 3;
        public static final int ITEM_ALLOW_RECORD = 4;
        public static final int ITEM_SPOTLIGHT_VIDEO = 5;
        public static final int ITEM_UNSPOTLIGHT_VIDEO = 6;
        public static final int ITEM_ENTER_SILENT_MODE = 7;
        public static final int ITEM_LEAVE_SILENT_MODE = 8;
        public static final int ITEM_RAISE_HAND = 9;
        public static final int ITEM_LOWER_HAND = 10;
        public static final int ITEM_CHANGE_NAME = 11;
        public static final int ITEM_STOP_VIDEO = 12;
        public static final int ITEM_DOWNGRADE_TO_ATTENDEE = 13;
        public static final int ITEM_ASK_TO_START_VIDEO = 14;
        public static final int ITEM_ASSIGN_COHOST = 15;
        public static final int ITEM_WITHDRAW_COHOST = 16;
        public static final int ITEM_ALLOW_ATTENDEE_CHAT = 17;
        public static final int ITEM_FECC_REQUEST_CTRL = 18;
        public static final int ITEM_FECC_GIVE_UP_CTRL = 19;
        public static final int ITEM_ASSIGN_CC_TYPER = 20;
        public static final int ITEM_WITHDRAW_CC_TYPER = 21;
        public static final int ITEM_STOP_AUDIO_SHARE = 22;


        public int type;
        public String label;
        public int imgIconId;


        /**
         * Only ITEM_CHANGE_NAME gets an icon here. Every other type gets 0, which getView turns
         * into a hidden icon.
         */
        public PListActionItem(int type, String menuLabel) {
            this.type = type;
            this.label = menuLabel;
            if (type == ITEM_CHANGE_NAME) {
                imgIconId = R.drawable.icon_rename;
            } else {
                imgIconId = 0;
            }
        }


        /**
         * Sets the icon from resId as given. A resId of 0 hides the icon just as the two-argument
         * form does.
         */
        public PListActionItem(int type, String menuLabel, int resId) {
            this.type = type;
            this.label = menuLabel;
            this.imgIconId = resId;

        }
    }
}
