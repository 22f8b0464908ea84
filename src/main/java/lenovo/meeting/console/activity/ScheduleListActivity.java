/*
 * Lists upcoming scheduled meetings from the Zoom PreMeetingService. onCreate requests the list
 * and registers the activity as a listener. onListMeeting resolves each returned unique id to a
 * MeetingItem, and initMeeting builds a fresh adapter over filterMeetingList's output: a flat list
 * of date-header strings and meeting items that two item delegates render by type. A handler
 * message repeats every minute to rebind the rows so the starting-soon marker tracks the clock,
 * and pull-to-refresh asks the service again. Tapping a row or the add button opens
 * AddScheduleActivity, and a row's context menu deletes that meeting through the service.
 */
package lenovo.meeting.console.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lenovo.meeting.console.R;

import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.PreMeetingServiceListener;
import us.zoom.sdk.ZoomSDK;

public class ScheduleListActivity extends AppCompatActivity implements PreMeetingServiceListener {
    private RecyclerView recyclerView;
    /**
     * Rebuilt on each list result; filterMeetingList sorts it in place.
     */
    private List<MeetingItem> meetingItems;
    private static final String TAG = "ScheduleListActivity";
    private View btnBack;
    private View btnSave;
    private final int MSG_REFRESH = 100;
    /**
     * Built during field initialisation, which happens on the main thread for an activity, so
     * adapter rebinds run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // Removing any queued copy before posting the next one, 60 000 ms later, keeps
                    // exactly one pending refresh even when other code sends extra messages.
                    handler.removeMessages(MSG_REFRESH);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, 60 * 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_schedule_list);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap below every row, whatever its type.
                outRect.bottom = 2;
            }
        });
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // Without an initialised SDK nothing is requested and no listener is added, so the list
        // stays empty while the minute loop still runs.
        if (zoomSDK.isInitialized()) {
            PreMeetingService meetingService = zoomSDK.getPreMeetingService();
            if (meetingService != null) {
                meetingService.listMeeting();
                meetingService.addListener(this);
            } else {
                // A null service ends the screen after a toast.
                Toast.makeText(this, "User not login.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        btnBack = findViewById(R.id.btn_back);
        btnSave = findViewById(R.id.btn_save);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleListActivity.this, AddScheduleActivity.class);
                startActivity(intent);
            }
        });
        // Starts the minute loop; the first pass finds no adapter yet and only schedules the next
        // one.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop and unregisters, so no list result reaches the destroyed activity.
        handler.removeMessages(MSG_REFRESH);
        if (ZoomSDK.getInstance().getPreMeetingService() != null) {
            ZoomSDK.getInstance().getPreMeetingService().removeListener(this);
        }
    }

    /**
     * The new list arrives later through onListMeeting. The immediate message rebinds now, and
     * because the handler drops queued copies before reposting, the minute loop is not doubled.
     */
    private void refresh() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isInitialized()) {
            PreMeetingService meetingService = zoomSDK.getPreMeetingService();
            if (meetingService != null) {
                meetingService.listMeeting();
            }
        }
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    private void initMeeting(List<MeetingItem> meetings) {
        // A null or empty result returns before any view setup, leaving whatever adapter is
        // already attached.
        if (meetings == null || meetings.size() <= 0) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<Object> showMeetings = filterMeetingList(meetings);
        // Each call makes a new adapter, so the rows mirror the latest non-empty list result.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(this, showMeetings);
        recyclerView.setAdapter(adapter);
        adapter.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof MeetingItem;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                Date nowDate = new Date();
                MeetingItem meetingVo = (MeetingItem) item;
                holder.getConvertView().setTag(meetingVo);
                holder.setText(R.id.tv_meeting_no, "会议ID：" + meetingVo.getMeetingNumber());
                holder.setText(R.id.tv_time, timeFormat.format(new Date(meetingVo.getStartTime())));
                holder.setText(R.id.tv_title, meetingVo.getMeetingTopic());
                // The marker shows only for meetings that start in the future and within 11
                // minutes. A start 10 minutes away gives 600 000 < 660 000 and shows it; one 12
                // minutes away, or one already begun, hides it. The minute loop re-evaluates this.
                holder.setVisible(R.id.tv_now, meetingVo.getStartTime() > nowDate.getTime() && meetingVo.getStartTime() - nowDate.getTime() < 11 * 60 * 1000);
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ScheduleListActivity.this, AddScheduleActivity.class);
                        // The target screen receives the meeting's unique id under the "schedule"
                        // extra.
                        intent.putExtra("schedule", meetingVo.getMeetingUniqueId());
                        startActivity(intent);
                    }
                });
                holder.getConvertView().setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                        MenuItem item = contextMenu.add(0, 1, 1, "删除");
                        // The menu item carries no row data, so the row is stashed in
                        // contextMenuSelected for the shared listener to read; item id 1 matches
                        // that listener's case 1.
                        contextMenuSelected = meetingVo;
                        item.setOnMenuItemClickListener(listener);
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_schedule;
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public boolean isForViewType(Object item, int position) {
                // Date header strings from filterMeetingList use this layout and show their
                // yyyy-MM-dd text.
                return item instanceof String;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                holder.setText(R.id.tv_title, (String) item);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_date;
            }
        });
        // Runs on every non-empty list result, setting a new header and listener each time.
        initRefresh();
    }

    /**
     * Rounds to the nearest pixel using the system density: 15 dp at density 1.5 gives 22.5 + 0.5
     * = 23, and at 2.0 gives 30.5, which truncates to 30.
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    protected void initRefresh() {
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is enabled; loading more at the bottom is off.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setTextSizeTitle(dp2px(15));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
                // The header finishes after a fixed 2000 ms delay, whether or not the new list has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    /**
     * Shared formatters: timeFormat for each row's start time, dateFormat for grouping rows by day
     * under headers.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private List<Object> filterMeetingList(List<MeetingItem> meetings) {
        // Sorts the caller's list in place by start time, latest first, because o2 is compared
        // before o1.
        Collections.sort(meetings, new Comparator<MeetingItem>() {
            @Override
            public int compare(MeetingItem o1, MeetingItem o2) {
                return Long.compare(o2.getStartTime(), o1.getStartTime());
            }
        });
        List<Object> showMeetings = new ArrayList<>();
        Date nowDate = new Date();
        String lastDate = null;
        for (int i = 0; i < meetings.size(); i++) {
            MeetingItem meetingVo = meetings.get(i);
            // Meetings that have already started are dropped; one starting at exactly the current
            // millisecond is kept.
            if (meetingVo.getStartTime() < nowDate.getTime()) {
                continue;
            }
            String meetingDate = dateFormat.format(new Date(meetingVo.getStartTime()));
            // A header string goes before the first kept meeting and wherever the day changes.
            // With the latest-first order, two meetings on one day and one on the day before yield
            // header, meeting, meeting, header, meeting.
            if (lastDate == null) {
                showMeetings.add(meetingDate);
                lastDate = meetingDate;
            } else if (!meetingDate.equalsIgnoreCase(lastDate)) {
                showMeetings.add(meetingDate);
                lastDate = meetingDate;
            }
            showMeetings.add(meetingVo);
        }
        return showMeetings;
    }

    private MeetingItem contextMenuSelected = null;

    MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            // Only id 1, the delete item, acts, and only while a row is stashed; returning true
            // marks the click as handled.
            switch (menuItem.getItemId()) {
                case 1: {
                    if (contextMenuSelected != null) {
                        ZoomSDK zoomSDK = ZoomSDK.getInstance();
                        if (zoomSDK.isInitialized()) {
                            PreMeetingService meetingService = zoomSDK.getPreMeetingService();
                            meetingService.deleteMeeting(contextMenuSelected.getMeetingUniqueId());
                        }
                    }
                    break;
                }
            }
            return true;
        }
    };

    @Override
    public void onListMeeting(int result, List<Long> meetingUniqueIdList) {
        // The result code is only logged. Any ids given are still resolved, and ids the service
        // cannot map to a MeetingItem are skipped.
        Log.i(TAG, "onListMeeting, result =" + result);
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        meetingItems = new ArrayList<>();
        PreMeetingService preMeetingService = zoomSDK.getPreMeetingService();
        if (preMeetingService != null && meetingUniqueIdList != null) {
            for (Long id : meetingUniqueIdList) {
                MeetingItem item = preMeetingService.getMeetingItemByUniqueId(id);
                if (item != null) {
                    meetingItems.add(item);
                }
            }
        }
        initMeeting(meetingItems);
    }

    /**
     * Schedule, delete and update results are not acted on in this screen.
     */
    @Override
    public void onScheduleMeeting(int result, long meetingUniqueId) {

    }

    @Override
    public void onDeleteMeeting(int result) {

    }

    @Override
    public void onUpdateMeeting(int result, long meetingUniqueId) {

    }
}
