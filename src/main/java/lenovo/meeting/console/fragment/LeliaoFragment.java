/*
 * Lists the signed-in user's scheduled meetings with a single row type and joins one on tap. Each
 * onResume posts the username to one of two list endpoints, chosen by Constant.mobile. A
 * successful reply replaces the contents of meetings, the same list the adapter reads; the adapter
 * is then notified and the empty view is toggled. onDestroyView nulls recyclerView, and the reply
 * handler checks it before touching any view, because the request can finish after the view is
 * gone.
 */
package lenovo.meeting.console.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lenovo.meeting.console.Constant;
import lenovo.meeting.console.R;
import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.model.LeliaoMeetingVo;
import lenovo.meeting.console.model.LeliaoResponse;
import lenovo.meeting.console.net.ApiClient;
import lenovo.meeting.console.net.ApiService;
import lenovo.meeting.console.util.MeetingUtil;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The meeting tab: the signed-in user's meetings from the meeting-list server, reloaded each time
 * the tab shows. A tap joins the meeting through MainActivity.enterMeeting. A failed request
 * leaves the list as it was.
 */
public class LeliaoFragment extends Fragment {

    /**
     * Handed to the adapter by reference, so it is changed in place and never replaced.
     */
    private final List<LeliaoMeetingVo> meetings = new ArrayList<>();
    /**
     * Uses the device's default locale and time zone; one instance formats every row.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private RecyclerView recyclerView;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leliao, container, false);
        emptyView = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), meetings);
        adapter.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public boolean isForViewType(Object item, int position) {
                // Every item is a meeting, so this one delegate and its layout serve all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                final LeliaoMeetingVo meeting = (LeliaoMeetingVo) item;
                holder.setText(R.id.tv_title, meeting.getScheduleName());
                // A meeting without a start time shows an empty time field instead of being passed
                // to format.
                holder.setText(R.id.tv_time, meeting.getStartDateTime() == null ? "" : timeFormat.format(meeting.getStartDateTime()));
                holder.setText(R.id.tv_meeting_no, "会议ID：" + MeetingUtil.getMeetingFormatStr(meeting.getNetMeeting()));
                holder.setVisible(R.id.tv_now, false);
                // The tap casts the host to MainActivity, so this fragment has to be hosted by
                // that activity.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).enterMeeting(meeting.getNetMeeting());
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_schedule;
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refreshes the list each time the tab comes back
        // to the front.
        loadMeetings();
    }

    private void loadMeetings() {
        JsonObject query = new JsonObject();
        // The request body is a JSON object holding the username under "shtAccount", sent as a
        // string.
        query.addProperty("shtAccount", LoginViewModel.getInstance().username);
        ApiService service = ApiClient.getLeliaoService();
        // Both endpoints take the same body and return the same response type; only the call
        // differs.
        Call<LeliaoResponse<List<LeliaoMeetingVo>>> call = Constant.mobile
                ? service.mselectMeetingListInfo(query.toString())
                : service.selectMeetingListInfo(query.toString());
        call.enqueue(new Callback<LeliaoResponse<List<LeliaoMeetingVo>>>() {
            @Override
            public void onResponse(Call<LeliaoResponse<List<LeliaoMeetingVo>>> call, Response<LeliaoResponse<List<LeliaoMeetingVo>>> response) {
                LeliaoResponse<List<LeliaoMeetingVo>> body = response.body();
                // A missing body, an unsuccessful reply, missing data or an already destroyed view
                // all return early and keep the rows shown before.
                if (body == null || !body.isSuccess() || body.getData() == null || recyclerView == null) {
                    return;
                }
                // Clearing and refilling keeps the adapter's reference valid; a successful but
                // empty list clears the rows and shows the empty view.
                meetings.clear();
                meetings.addAll(body.getData());
                recyclerView.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(meetings.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<LeliaoResponse<List<LeliaoMeetingVo>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This null is what the reply handler checks, so a late response leaves the detached views
        // alone. emptyView is not nulled, but it is only reached after that check.
        recyclerView = null;
    }
}
