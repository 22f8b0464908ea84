/*
 * Keeps its own list of participant rows and renders them in a RecyclerView. Each row is a
 * PListItem built from a CmmUser looked up by id in the ConfMgr singleton. loadAllItems walks the
 * conference user list and feeds each user through addItem into updateItem, which replaces, drops
 * or appends that user's row by filter and silent mode, then sorts. onBindViewHolder queries
 * ConfMgr and ConfUI again while binding, so role, recording, hand and avatar type follow the live
 * user, while name, audio, video and unread count come from the stored item. Tapping a row opens
 * PaticipantPopWindow for the item kept in the row's tag.
 */
package lenovo.meeting.console.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.CmmConfStatus;
import com.zipow.videobox.confapp.CmmFeedbackMgr;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.CmmUserList;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;
import com.zipow.videobox.confapp.RecordMgr;
import com.zipow.videobox.confapp.bo.BOMgr;
import com.zipow.videobox.util.ConfLocalHelper;
import com.zipow.videobox.util.PListItemComparator;
import com.zipow.videobox.util.PListItemNewComparator;
import com.zipow.videobox.util.ZMConfUtil;
import com.zipow.videobox.view.AvatarView;
import com.zipow.videobox.view.PListItem;

import java.util.ArrayList;
import java.util.Collections;

import lenovo.meeting.console.R;

import us.zoom.androidlib.util.CompatUtils;
import us.zoom.androidlib.util.StringUtil;

public class PaticipantAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Rows in display order, at most one per userId as long as additions go through updateItem,
     * which checks findPListItem first. Only updateItem notifies RecyclerView; clear, removeItem,
     * filter and sortPanelist leave notifying to the caller.
     */
    private ArrayList<PListItem> mPListItems = new ArrayList<>();

    public PaticipantAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params from XML are not applied
        // and the grid layout manager supplies default ones.
        View view = View.inflate(mContext, R.layout.item_paticipant_second, null);
        // This tag lasts only until binding, which replaces it with the PListItem on both of its
        // return paths.
        view.setTag("paneList");
        return new PViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PViewHolder pvHolder = (PViewHolder) holder;
        PListItem item = mPListItems.get(position);
        // The avatar is first drawn from the screen name; the second setName argument is the
        // current time in milliseconds, so it differs on every bind. The avatar steps below may
        // then replace the image.
        pvHolder.avatarView.show(new AvatarView.ParamsBuilder().setName(item.screenName, System.currentTimeMillis() + "").setPath(item.screenName));
        pvHolder.txtScreenName.setText(item.screenName);

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        confMgr.getMyself();
        // The live user is looked up each bind because the item is a snapshot from when it was
        // added or updated.
        CmmUser user = confMgr.getUserById(item.userId);
        confMgr.getAttentionTrackAPI();
        confMgr.getShareObj();

        // If the user is no longer in ConfMgr, the row shows the name and avatar set above, no
        // role, and a click opens the popup for this item; the icons keep what the recycled holder
        // last showed.
        if (user == null) {
            pvHolder.txtRole.setVisibility(View.GONE);
            pvHolder.itemView.setTag(item);
            return;
        }

        // These two flags decide both the role label and whether a cloud-recording icon may appear
        // on this row.
        boolean displayAsHost = ConfUI.getInstance().isDisplayAsHost(item.userId);
        boolean displayAsCohost = ConfUI.getInstance().isDisplayAsCohost(item.userId);

        // role
        pvHolder.txtRole.setVisibility(View.VISIBLE);
        // The role label is chosen by priority. For the local user it is host, then cohost, then
        // plain me. For others it is host, then cohost, then silent mode, otherwise the label is
        // hidden. Example: a remote cohost who is also in silent mode shows the cohost label,
        // because cohost is checked first.
        if (confStatus != null && confStatus.isMyself(item.userId)) {
            if (displayAsHost) {
                pvHolder.txtRole.setText(mContext.getResources().getString(R.string.zm_lbl_role_me_host));
            } else if (displayAsCohost) {
                pvHolder.txtRole.setText(mContext.getResources().getString(R.string.zm_lbl_role_me_cohost));
            } else {
                pvHolder.txtRole.setText(mContext.getResources().getString(R.string.zm_lbl_role_me));
            }
        } else if (displayAsHost) {
            pvHolder.txtRole.setText(mContext.getResources().getString(R.string.zm_lbl_role_host));
        } else if (displayAsCohost) {
            pvHolder.txtRole.setText(mContext.getResources().getString(R.string.zm_lbl_role_cohost));
        } else if (user.inSilentMode()) {
            pvHolder.txtRole.setText(mContext.getResources().getString(R.string.zm_lbl_role_in_silent_mode));
        } else {
            pvHolder.txtRole.setVisibility(View.GONE);
        }

        // CC
        pvHolder.imgCc.setVisibility(ConfLocalHelper.isHost() && user.canActAsCCEditor() && user.canEditCC() ? View.VISIBLE : View.GONE);

        // recording status
        boolean isLocalRecording = user.isRecording();
        boolean isRecordingOnCloud = false;
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // Cloud recording is shown only on host or cohost rows, and only while it runs unpaused.
        // It wins over local recording, so a host who is also recording locally shows the cloud
        // icon alone.
        if (recordMgr != null && recordMgr.recordingMeetingOnCloud() && !recordMgr.isCMRPaused()
                && (displayAsHost || displayAsCohost)) {
            isRecordingOnCloud = true;
        }

        // Each branch sets both recording icons, because a recycled holder may still show either
        // one from its previous row.
        if (isRecordingOnCloud) {
            pvHolder.imgLocalRecording.setVisibility(View.GONE);
            pvHolder.imgCMRRecording.setVisibility(View.VISIBLE);
            pvHolder.imgCMRRecording.setContentDescription(mContext.getResources().getString(R.string.zm_description_plist_status_recording));
        } else if (isLocalRecording) {
            pvHolder.imgCMRRecording.setVisibility(View.GONE);
            pvHolder.imgLocalRecording.setVisibility(View.VISIBLE);
            pvHolder.imgLocalRecording.setContentDescription(mContext.getResources().getString(R.string.zm_description_plist_status_recording));
        } else {
            pvHolder.imgLocalRecording.setVisibility(View.GONE);
            pvHolder.imgCMRRecording.setVisibility(View.GONE);
        }

        // avatar
        if (user.isPureCallInUser()) {
            // Phone-only and H323 users get fixed drawables. Everyone else gets item.avatar, which
            // replaces the name-based avatar shown above.
            pvHolder.avatarView.setAvatar(R.drawable.zm_phone_avatar);
        } else if (user.isH323User()) {
            pvHolder.avatarView.setAvatar(R.drawable.zm_h323_avatar);
        } else {
            pvHolder.avatarView.setAvatar(item.avatar);
        }

        // raise hands
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With feedback enabled, the slot shows the user's chosen feedback icon, and an icon id of
        // 0 hides it. Without feedback, only the raise-hand flag decides visibility.
        if (confContext != null && confContext.isFeedbackEnable()) {
            int feedbackId = CmmFeedbackMgr.getIconIdByFeedback(user.getFeedback());
            if (feedbackId == 0) {
                pvHolder.imgRaiseHand.setVisibility(View.GONE);
            } else {
                pvHolder.imgRaiseHand.setVisibility(View.VISIBLE);
                pvHolder.imgRaiseHand.setImageResource(feedbackId);
            }
        } else {
            pvHolder.imgRaiseHand.setVisibility(user.getRaiseHandState() ? View.VISIBLE : View.GONE);
            pvHolder.imgRaiseHand.setContentDescription(mContext.getResources().getString(R.string.zm_description_plist_status_raise_hand));
        }

        pvHolder.imgAttention.setVisibility(View.GONE);
        if (user.isSharingPureComputerAudio()) {
            pvHolder.imgPureAudio.setVisibility(View.VISIBLE);
            pvHolder.imgPureAudio.setContentDescription(mContext.getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
        } else {
            pvHolder.imgPureAudio.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the audio and video slots' space, so the remaining
        // icons do not shift between rows.
        boolean displayPublicIcons = item.audioType != CmmUser.AUDIO_TYPE_NONE;

        pvHolder.avatarView.setVisibility(View.VISIBLE);
        pvHolder.imgAudio.setVisibility(displayPublicIcons ? View.VISIBLE : View.INVISIBLE);
        pvHolder.imgVideo.setVisibility(item.hasCamera ? View.VISIBLE : View.INVISIBLE);

        // audio status
        pvHolder.imgAudio.setImageResource(ZMConfUtil.getAudioImageResId(false, item.audioOn, item.audioType, item.userId));
        pvHolder.imgVideo.setImageResource(item.videoOn ? R.drawable.zm_video_on : R.drawable.zm_video_off);
        String description = mContext.getResources().getString(item.audioOn ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off);
        pvHolder.imgAudio.setContentDescription(description);
        description = mContext.getResources().getString(item.videoOn ? R.string.zm_description_plist_status_video_on : R.string.zm_description_plist_status_video_off);
        pvHolder.imgVideo.setContentDescription(description);
        // The audio resource can be an animation; an AnimationDrawable stays on its first frame
        // until start is called.
        Drawable audioIcon = pvHolder.imgAudio.getDrawable();
        if (audioIcon instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) audioIcon;
            animationDrawable.start();
        }

        // unread message count
        if (item.unreadMessageCount > 0) {
            pvHolder.txtUnreadMessageCount.setVisibility(View.VISIBLE);
            // Counts are capped for display: 7 shows as "7", 99 as "99", and 100 or more as "99+".
            // The same text goes into the spoken description.
            String count = item.unreadMessageCount < 100 ? String.valueOf(item.unreadMessageCount) : "99+";
            pvHolder.txtUnreadMessageCount.setText(count);
            description = mContext.getResources().getString(R.string.zm_description_plist_status_unread_chat_message, count);
            pvHolder.txtUnreadMessageCount.setContentDescription(description);
        } else {
            pvHolder.txtUnreadMessageCount.setVisibility(View.GONE);
        }

        // The click handler reads the item from the view tag when clicked rather than capturing
        // it. A recycled holder therefore opens the popup for the item it was last bound to.
        pvHolder.itemView.setTag(item);
        pvHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPListItemActionDialog(view, (PListItem) view.getTag());
            }
        });
    }

    private void showPListItemActionDialog(View view, PListItem pListItem) {
        // A new popup is created on every click and anchored to the tapped row view.
        new PaticipantPopWindow().show(mContext, view, pListItem);
    }

    @Override
    public int getItemCount() {
        return mPListItems.size();
    }


    /**
     * Looks up every child view once per inflated row, so binding only sets values.
     */
    public static class PViewHolder extends RecyclerView.ViewHolder {

        public TextView txtScreenName;
        public TextView txtRole;
        public TextView txtUnreadMessageCount;
        public ImageView imgAudio;
        public ImageView imgVideo;
        public ImageView imgLocalRecording;
        public ImageView imgCMRRecording;
        public ImageView imgRaiseHand;
        public ImageView imgAttention;
        public ImageView imgCc;
        public ImageView imgPureAudio;

        // common views
        public AvatarView avatarView;


        public PViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.avatarView);
            txtScreenName = (TextView) itemView.findViewById(R.id.txtScreenName);
            txtRole = (TextView) itemView.findViewById(R.id.txtRole);
            txtUnreadMessageCount = (TextView) itemView.findViewById(R.id.txtUnreadMessageCount);
            imgAudio = (ImageView) itemView.findViewById(R.id.imgAudio);
            imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
            // The local-recording icon lives under the layout id imgRecording.
            imgLocalRecording = (ImageView) itemView.findViewById(R.id.imgRecording);
            imgCMRRecording = (ImageView) itemView.findViewById(R.id.imgCMRRecording);
            imgRaiseHand = (ImageView) itemView.findViewById(R.id.imgRaiseHand);
            imgAttention = (ImageView) itemView.findViewById(R.id.imgAttention);
            imgCc = (ImageView) itemView.findViewById(R.id.imgCc);
            imgPureAudio = itemView.findViewById(R.id.imgPureAudio);
        }
    }

    /**
     * 移除所有数据
     */
    public void clear() {
        mPListItems.clear();
    }

    /**
     * Wraps the user in a fresh PListItem and sends it through updateItem. Adding a user who
     * already has a row replaces that row instead of duplicating it. A null user is ignored and
     * triggers no notify.
     */
    public void addItem(CmmUser user, String filter, boolean isHost, boolean isEnableSilentMode) {
        if (user == null) {
            return;
        }

        PListItem item = new PListItem(user);
        addItem(item, filter);
    }

    public void addItem(PListItem item, String filter) {
        updateItem(item, filter);
    }

    public void updateItem(CmmUser user, String filter, boolean isEnableWaitingList) {
        if (user == null) {
            return;
        }

        PListItem item = new PListItem(user);
        updateItem(item, filter);
    }

    /**
     * Acts only when the user still exists in ConfMgr and isViewOnlyUserCanTalk is false;
     * otherwise the list is untouched. An existing row is replaced if it passes the filter and the
     * user is not in silent mode, and removed otherwise. A new row is appended under the same
     * condition, so it lands at the end until sortPanelist runs. notifyDataSetChanged runs in
     * every case, even when nothing changed.
     */
    private void updateItem(PListItem item, String filter) {
        CmmUser user = ConfMgr.getInstance().getUserById(item.userId);
        if (user != null && !user.isViewOnlyUserCanTalk()) {
            item.setWebinar(false);
            int index = findPListItem(item.userId);
            if (index >= 0) {
                if (isPListItemAcceptedByFilter(item, filter) && !user.inSilentMode()) {
                    mPListItems.set(index, item);
                } else {
                    mPListItems.remove(index);
                }
            } else {
                if (isPListItemAcceptedByFilter(item, filter) && !user.inSilentMode()) {
                    mPListItems.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A null or empty filter accepts every row. Only the screen name is lowercased, using the
     * default locale, and a null name counts as empty. Example: the name "Alice" matches the
     * filter "ali" but not "Ali".
     */
    private boolean isPListItemAcceptedByFilter(PListItem item, String filter) {
        if (StringUtil.isEmptyOrNull(filter)) {
            return true;
        }

        String screenName = item.screenName == null ? "" : item.screenName;
        return screenName.toLowerCase(CompatUtils.getLocalDefault()).contains(filter);
    }

    /**
     * Linear scan that returns the index of the first row with this userId, or -1.
     */
    public int findPListItem(long userId) {
        for (int i = 0; i < mPListItems.size(); i++) {
            PListItem item = mPListItems.get(i);
            if (userId == item.userId) {
                return i;
            }
        }
        return -1;
    }

    private void removePListItemAt(int index) {
        // Out-of-range indexes are ignored, so a stale index cannot throw.
        if (index >= 0 && index < mPListItems.size()) {
            mPListItems.remove(index);
        }
    }

    /**
     * The row is removed only when the user list knows this id among users who have left. With no
     * user list or no such record, the row stays.
     */
    public void removeItem(long userId, boolean isEnableWaitingList) {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            CmmUser user = userList.getLeftUserById(userId);
            if (user == null) {
                return;
            }
        } else {
            return;
        }
        int itemIndex = findPListItem(userId);
        if (itemIndex >= 0) {
            removePListItemAt(itemIndex);
        }
    }

    /**
     * Walks from the end so each removal does not shift indexes still to be visited. An empty
     * filter returns early and does not bring back rows removed before.
     */
    public void filter(String filter) {
        if (StringUtil.isEmptyOrNull(filter)) {
            return;
        }

        for (int i = mPListItems.size() - 1; i >= 0; i--) {
            PListItem item = mPListItems.get(i);
            String screenName = item.screenName == null ? "" : item.screenName;
            if (!screenName.toLowerCase(CompatUtils.getLocalDefault()).contains(filter)) {
                mPListItems.remove(i);
            }
        }
    }


    /**
     * Adds every listed user except MMR users and, while the local user is not in a BO meeting,
     * users who are. The list is not cleared first: existing rows are replaced through updateItem,
     * with one notify per user, and rows of users no longer listed remain. The final sort is not
     * followed by a notify here.
     */
    public void loadAllItems() {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return;
        }
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        // A missing BOMgr counts as not being in a BO meeting.
        boolean isInBOMeeting = boMgr != null ? boMgr.isInBOMeeting() : false;
        int count = userList.getUserCount();
        boolean isEnableWaitingRoom = ConfLocalHelper.isHostCoHostBOModerator();
        for (int i = 0; i < count; i++) {
            CmmUser user = userList.getUserAt(i);
            if (user.isMMRUser()) {
                continue;
            }
            if (!isInBOMeeting && user.isInBOMeeting()) {
                continue;
            }
            addItem(user, null, isEnableWaitingRoom, false);
        }
        sortPanelist();
    }

    public void sortPanelist() {
        // On API 19 and below, the items are first prepared by
        // PListItemNewComparator.updatePlistItems and sorted with that comparator. Newer releases
        // use PListItemComparator. Both comparators use the default locale.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            PListItemNewComparator.updatePlistItems(mPListItems);
            Collections.sort(mPListItems, new PListItemNewComparator(CompatUtils.getLocalDefault()));
        } else {
            Collections.sort(mPListItems, new PListItemComparator(CompatUtils.getLocalDefault()));
        }
    }

}
