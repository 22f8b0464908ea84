/*
 * Feeds a RecyclerView with one SDK video view per user id in userList, each rendering that
 * attendee's video. The list changes through setUserList, addUserList and removeUserList. The
 * selected id lives in the adapter, so it survives rebinding, and it is drawn as a coloured frame
 * around its item. A tap sets the selection, rebinds every item and then reports the id to the
 * listener. Item size comes from the width given once to the constructor, and VideoItemDecoration
 * supplies the matching gaps.
 */
package lenovo.meeting.console.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;

/**
 * The attendee video strip of the meeting screen: one video item per person; a tap selects the
 * person and tells the listener, which pins them to the main view.
 */
public class AttenderVideoAdapter extends RecyclerView.Adapter<AttenderVideoAdapter.VideoHolder> {

    /** Items per screen width. */
    private static final int ITEMS_PER_WIDTH = 5;
    /**
     * Gap in pixels on each side of an item. The constructor subtracts it twice from the item
     * width, so an item plus its left and right gaps takes a fifth of the width.
     */
    private static final int SPACING = 8;

    public interface ItemClickListener {
        void onItemClick(View view, int position, long userId);
    }

    private final Context context;
    private final int itemWidth;
    private final ItemClickListener listener;
    private final List<Long> userList = new ArrayList<>();
    /**
     * Id of the highlighted user, or -1 when nobody is selected.
     */
    private long selectedUserId = -1;

    public AttenderVideoAdapter(Context context, int width, ItemClickListener listener) {
        this.context = context;
        // With width 1080: 1080 / 5 = 216, and 216 - 16 = 200, so 200 plus two 8-pixel gaps fills
        // 216. Integer division drops remainders, so a few pixels may stay unused.
        this.itemWidth = width / ITEMS_PER_WIDTH - 2 * SPACING;
        this.listener = listener;
    }

    /**
     * Shows these people (none for null).
     */
    public void setUserList(List<Long> users) {
        // Replaces the contents without calling notifyDataSetChanged, so the caller has to refresh
        // the view afterwards.
        userList.clear();
        if (users != null) {
            userList.addAll(users);
        }
    }

    /**
     * Appends only ids not already shown and keeps the existing order; users must not be null.
     */
    public void addUserList(List<Long> users) {
        for (Long userId : users) {
            if (!userList.contains(userId)) {
                userList.add(userId);
            }
        }
        notifyDataSetChanged();
    }

    public void removeUserList(List<Long> users) {
        userList.removeAll(users);
        // A selection that points at a removed user is reset, so getSelectedUserId stops reporting
        // that user.
        if (users.contains(selectedUserId)) {
            selectedUserId = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * The person last tapped, -1 for none.
     */
    public long getSelectedUserId() {
        return selectedUserId;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MobileRTCVideoView videoView = new MobileRTCVideoView(context);
        // Height is three quarters of the width; for example, 200 wide gives 150 high.
        videoView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth * 3 / 4));
        // The 4-pixel padding leaves a frame where the background colour set in onBindViewHolder
        // shows around the video.
        videoView.setPadding(4, 4, 4, 4);
        return new VideoHolder(videoView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoHolder holder, int position) {
        final long userId = userList.get(position);
        // Views are recycled, so the unit of the user last bound to this holder is removed before
        // the new one is added; otherwise the old unit would stay in the view.
        holder.videoView.getVideoViewManager().removeAllVideoUnits();
        holder.videoView.getVideoViewManager().addAttendeeVideoUnit(userId, new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100));
        holder.videoView.setBackgroundColor(userId == selectedUserId ? Color.rgb(0xff, 0x8a, 0x00) : Color.TRANSPARENT);
        holder.videoView.onResume();
        holder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUserId = userId;
                // Rebinds every item, so the old highlight is cleared and the new one is drawn.
                notifyDataSetChanged();
                if (listener != null) {
                    // getAdapterPosition is read at click time because the position given to
                    // onBindViewHolder can be stale once the list has changed.
                    listener.onItemClick(v, holder.getAdapterPosition(), userId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final MobileRTCVideoView videoView;

        VideoHolder(MobileRTCVideoView videoView) {
            super(videoView);
            this.videoView = videoView;
        }
    }

    /**
     * The space between the items of the strip.
     */
    public class VideoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Equal gaps on all four sides match the 2 * SPACING taken off the item width. As an
            // inner class, it is created through an adapter instance, as in adapter.new
            // VideoItemDecoration().
            outRect.set(SPACING, SPACING, SPACING, SPACING);
        }
    }
}
