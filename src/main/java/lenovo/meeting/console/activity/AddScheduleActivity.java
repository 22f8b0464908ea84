/*
 * Screen that creates or edits a scheduled meeting through the SDK's PreMeetingService. onCreate
 * first runs init, which fetches the account and pre-meeting services and builds the form with
 * defaults. If the intent carries a positive schedule id, it then loads that meeting and
 * overwrites the form with its values. Start and end live in two Calendar fields that the date
 * pickers update after checks. Saving copies the form into a MeetingItem and calls editMeeting for
 * a loaded meeting or scheduleMeeting otherwise, then acts on the returned error code.
 */
package lenovo.meeting.console.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lenovo.meeting.console.Constant;
import lenovo.meeting.console.R;
import lenovo.meeting.console.view.input.DateInputView;
import lenovo.meeting.console.view.input.InputView;
import lenovo.meeting.console.view.input.ListInputView;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import us.zoom.sdk.AccountService;
import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.MobileRTCDialinCountry;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.PreMeetingServiceListener;
import us.zoom.sdk.ZoomSDK;

public class AddScheduleActivity extends AppCompatActivity implements PreMeetingServiceListener {



    private AccountService mAccountService;

    private EditText edtPwd;

    private View btnSave;

    private View btnBack;

    private InputView inputName;

    private DateInputView inputStartTime;
    private DateInputView inputEndTime;
    private ListInputView inputRepeat;

    private Switch inputEnablePwd;
    private Switch switchHostVideoOn;
    private Switch switchAttendVideoOn;
    /**
     * Repeat type handed to the SDK. It is 0 by default and is replaced by the list selection or
     * by a loaded meeting's repeat type.
     */
    private int repeat = 0;

    private Calendar mDateFrom;//开始时间
    private Calendar mDateTo;//结束时间

    /**
     * Stays null when the SDK is not initialized, and addSchedule then returns without doing
     * anything.
     */
    private PreMeetingService mPreMeetingService = null;
    /**
     * Non-null only when editing. Its presence makes addSchedule call editMeeting on this same
     * item instead of scheduling a new one.
     */
    private MeetingItem meetingItem;

    MobileRTCDialinCountry mCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addschedule);
        init();
        // init must run first so that mPreMeetingService is set. The default -1, or any id of zero
        // or less, leaves the form on its new-meeting defaults.
        long id= getIntent().getLongExtra(Constant.INTENT_SCHEDULE_NO,-1);
        if(id>0){
            meetingItem= mPreMeetingService.getMeetingItemByUniqueId(id);
            initMeetingItem();
        }
    }
    private void initMeetingItem(){
        if(meetingItem==null)return;
        inputName.setTitle(meetingItem.getMeetingTopic());
        mDateFrom= Calendar.getInstance();
        mDateFrom.setTime(new Date(meetingItem.getStartTime()));
        mDateTo= Calendar.getInstance();
        // The end is rebuilt from start plus duration in milliseconds. For example, a 90 minute
        // meeting ends at start + 90*60*1000 = start + 5,400,000 ms.
        mDateTo.setTime(new Date(meetingItem.getStartTime()+meetingItem.getDurationInMinutes()*60*1000));
        inputStartTime.setDate(mDateFrom.getTime());
        inputEndTime.setDate(mDateTo.getTime());
        repeat = meetingItem.getRepeatType();
        inputRepeat.setSelection(repeat);
        inputEnablePwd.setChecked(meetingItem.getPassword()==null?false:true);
        inputEnablePwd.setEnabled(meetingItem.getPassword()==null?false:true);
        edtPwd.setText(meetingItem.getPassword());
    }

    private void init() {
        if (ZoomSDK.getInstance().isInitialized()) {
            mAccountService = ZoomSDK.getInstance().getAccountService();
            mPreMeetingService = ZoomSDK.getInstance().getPreMeetingService();
            mCountry = mAccountService == null ? null : mAccountService.getAvailableDialInCountry();
            // finish() only requests closing, so initView below still runs and builds the form.
            if (null == mAccountService || null == mPreMeetingService) {
                finish();
            }
        }
        initView();

    }

    private void initView() {
        inputName = findViewById(R.id.input_name);
        inputStartTime = findViewById(R.id.input_starttime);
        inputEndTime = findViewById(R.id.input_endtime);
        inputRepeat = findViewById(R.id.input_repeat);
        // Each switch row is a layout containing a view with id btn_switch, so the lookup goes
        // through the row first.
        inputEnablePwd = findViewById(R.id.input_enablepwd).findViewById(R.id.btn_switch);
        switchHostVideoOn = findViewById(R.id.input_hostvideoon).findViewById(R.id.btn_switch);
        switchAttendVideoOn = findViewById(R.id.input_attendvideoon).findViewById(R.id.btn_switch);
        // Both video switches start on, and addSchedule stores the inverse of each as the host and
        // attendee video-off flags.
        switchHostVideoOn.setChecked(true);
        switchAttendVideoOn.setChecked(true);
        edtPwd = findViewById(R.id.edtPassword);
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
                addSchedule();
            }
        });




        String user = "";
        if (LoginViewModel.getInstance().username != null) {
            user = LoginViewModel.getInstance().username;
        }
        if (mAccountService != null) {
            user = mAccountService.getAccountName();
        }
        // The default topic is the SDK account name (without an account service, the stored user
        // name) plus "的会议".
        inputName.setTitle(user + "的会议");
        initDateAndTime();
        inputRepeat.setSelection(repeat);

        inputRepeat.setOnItemClickListener(new ListInputView.OnListInputViewListener() {
            @Override
            public void onItemSelection(Object data) {
                // The selected item's text must parse as an integer, otherwise parseInt throws
                // NumberFormatException.
                repeat = Integer.parseInt(data.toString());
            }
        });

        inputEnablePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edtPwd.setEnabled(isChecked);
            }
        });
        // Matches the password field to the switch's starting state, because the listener only
        // fires on later changes.
        edtPwd.setEnabled(inputEnablePwd.isChecked());
    }

    /**
     * Calendar.getTime returns a new Date, so zeroing seconds here leaves mDateFrom unchanged.
     * Milliseconds are not cleared.
     */
    private Date getBeginTime() {
        Date beginTime = mDateFrom.getTime();
        beginTime.setSeconds(0);
        return beginTime;
    }

    /**
     * Integer division truncates. For example, 15:00 to 16:30 gives 5,400,000 / 60,000 = 90, and a
     * 90.5 minute span would also give 90.
     */
    private int getDurationInMinutes() {
        return (int) ((mDateTo.getTimeInMillis() - mDateFrom.getTimeInMillis()) / (1000 * 60));
    }

    private void initDateAndTime() {
        Date dateFrom = new Date(System.currentTimeMillis() + 1000 * 60 * 60);//1小时
        Date dateTo = new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 2);//2小时

        mDateFrom = Calendar.getInstance();
        mDateFrom.setTime(dateFrom);
        // Each default is rounded down to the hour. At 14:37, start becomes 15:00 and end becomes
        // 16:00, giving a 60 minute meeting. Milliseconds keep their current value.
        mDateFrom.set(Calendar.MINUTE, 0);
        mDateFrom.set(Calendar.SECOND, 0);

        mDateTo = Calendar.getInstance();
        mDateTo.setTime(dateTo);
        mDateTo.set(Calendar.MINUTE, 0);
        mDateTo.set(Calendar.SECOND, 0);

        inputStartTime.setDate(mDateFrom.getTime());
        inputStartTime.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Date now = new Date();
                // A rejected pick leaves mDateFrom as it was. A start exactly equal to the end is
                // accepted, which yields a zero-minute duration.
                if (date.getTime() < now.getTime()) {
                    Toast.makeText(AddScheduleActivity.this, "不能选择过去时间", Toast.LENGTH_LONG).show();
                    return;
                } else if (date.getTime() > mDateTo.getTime().getTime()) {
                    Toast.makeText(AddScheduleActivity.this, "开始时间不能晚于结束时间", Toast.LENGTH_LONG).show();
                    return;
                }
                mDateFrom.setTime(date);
            }
        });

        inputEndTime.setDate(mDateTo.getTime());
        inputEndTime.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Date now = new Date();
                // The end pick is rejected if it is in the past or before the start. An end equal
                // to the start passes.
                if (date.getTime() < now.getTime()) {
                    Toast.makeText(AddScheduleActivity.this, "不能选择过去时间", Toast.LENGTH_LONG).show();
                    return;
                } else if (date.getTime() < mDateFrom.getTime().getTime()) {
                    Toast.makeText(AddScheduleActivity.this, "开始时间不能晚于结束时间", Toast.LENGTH_LONG).show();
                    return;
                }
                mDateTo.setTime(date);
            }
        });

    }
    /**
     * Checks run in this order: service present, non-empty topic, start not in the past, end not
     * before start. The first failure shows a toast and returns without saving.
     */
    private void addSchedule() {
        if (null == mPreMeetingService) {
            return;
        }

        if (inputName.getTitle() == null || inputName.getTitle().length() <= 0) {
            Toast.makeText(this, "请输入会议名称", Toast.LENGTH_LONG).show();
            return;
        }
        Date now = new Date();
        if (this.getBeginTime().getTime() < now.getTime()) {
            Toast.makeText(this, "不能选择过去时间", Toast.LENGTH_LONG).show();
            return;
        }
        if (this.getDurationInMinutes()<0) {
            Toast.makeText(this, "开始时间不能晚于结束时间", Toast.LENGTH_LONG).show();
            return;
        }

        String password = edtPwd.getText().toString().trim();
        String timeZone = TimeZone.getDefault().getID();

        // A fresh item is always created from the service. When editing, it is replaced by the
        // loaded item so that editMeeting receives the same object the service returned.
        MeetingItem meetingItem = mPreMeetingService.createScheduleMeetingItem();
        if(this.meetingItem!=null){
            meetingItem=this.meetingItem;
        }
        meetingItem.setMeetingTopic(inputName.getTitle().toString());
        meetingItem.setStartTime(getBeginTime().getTime());
        meetingItem.setDurationInMinutes(getDurationInMinutes());
        // The trimmed password is saved only when the switch is on, otherwise the item gets null.
        meetingItem.setPassword(inputEnablePwd.isChecked() ? password : null);
        meetingItem.setAvailableDialinCountry(mCountry);
        meetingItem.setUsePmiAsMeetingID(true);
        meetingItem.setTimeZoneId(timeZone);
        meetingItem.setRepeatType(repeat);
        meetingItem.setHostVideoOff(!switchHostVideoOn.isChecked());
        meetingItem.setAttendeeVideoOff(!switchAttendVideoOn.isChecked());
        if (mPreMeetingService != null) {
            // The listener registered here is removed in onDestroy.
            mPreMeetingService.addListener(this);
            PreMeetingService.ScheduleOrEditMeetingError error;
            if(this.meetingItem!=null){
                error =mPreMeetingService.editMeeting(meetingItem);
            }else{
                error = mPreMeetingService.scheduleMeeting(meetingItem);
            }
            // On success the screen closes. On failure the error constant's name is shown and the
            // form stays open for another attempt.
            if (error == PreMeetingService.ScheduleOrEditMeetingError.SUCCESS) {
                Toast.makeText(this, "会议安排已保存", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "User not login.", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreMeetingService != null) {
            mPreMeetingService.removeListener(this);
        }
    }

    /**
     * These SDK callbacks are empty, so the outcome of saving depends only on the error code
     * returned by scheduleMeeting or editMeeting.
     */
    @Override
    public void onScheduleMeeting(int result, long meetingUniqueId) {
    }

    @Override
    public void onListMeeting(int result, List<Long> meetingUniqueIdList) {

    }

    @Override
    public void onDeleteMeeting(int result) {
    }

    @Override
    public void onUpdateMeeting(int result, long meetingUniqueId) {
    }

}
