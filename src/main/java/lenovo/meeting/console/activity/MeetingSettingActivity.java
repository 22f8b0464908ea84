/*
 * Keeps four meeting preferences in the private preferences file "meeting_settings": on creation
 * each settings switch is loaded from its stored key, and every later toggle writes the new state
 * straight back under the same key. The screen also shows the app version and makes a password row
 * visible only while the Zoom SDK reports a logged-in user. The row's button opens a dialog; a
 * confirmed, non-blank entry is packed with account, platform, distributor and timestamp fields
 * into JSON, encrypted by ApiClient and sent asynchronously, and a toast reports success or
 * failure.
 */
package lenovo.meeting.console.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lenovo.meeting.console.R;
import lenovo.meeting.console.model.DataBody;
import lenovo.meeting.console.model.Response;
import lenovo.meeting.console.net.ApiClient;
import lenovo.meeting.console.util.AndroidUtil;
import lenovo.meeting.console.util.LenovoUtil;
import lenovo.meeting.console.util.ToastUtil;
import lenovo.meeting.console.viewmodel.DialogUtil;
import lenovo.meeting.console.viewmodel.DialogViewModel;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import retrofit2.Call;

import us.zoom.sdk.ZoomSDK;

/**
 * The activity is its own switch listener, so one onCheckedChanged serves all settings switches
 * and tells them apart by view id.
 */
public class MeetingSettingActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_meeting_setting);
        settingContain = findViewById(R.id.settings_contain);
        settingContain.setVisibility(View.VISIBLE);
        List<View> settingList = new ArrayList<View>();
        settingList.add(findViewById(R.id.btn_auto_connect_audio));
        settingList.add(findViewById(R.id.btn_show_tool_bar));
        settingList.add(findViewById(R.id.btn_no_video));
        settingList.add(findViewById(R.id.btn_no_audio));
        // Views that are missing from the layout or are not a Switch are skipped, so they get
        // neither a listener nor a stored state.
        for (int i = 0, size = settingList.size(); i < size; i++) {
            View v = settingList.get(i);

            if (v != null && v instanceof Switch) {
                Switch sw = (Switch) v;
                // The listener is attached before initCheck. When the stored value differs from
                // the switch's current state, setChecked fires onCheckedChanged, and the value
                // just read is committed again under the same key.
                sw.setOnCheckedChangeListener(this);
                initCheck(sw);
            }
        }
        DialogViewModel.initDialog(findViewById(R.id.root), "设置");
        TextView textView = findViewById(R.id.version);
        textView.setText(AndroidUtil.getVersionName(this));
        View btnPmiPassword = findViewById(R.id.btnPmiPassword);
        // INVISIBLE rather than GONE keeps the row's space in the layout when no user is logged
        // in.
        findViewById(R.id.ll_password).setVisibility(ZoomSDK.getInstance().isLoggedIn() ? View.VISIBLE
                                                                                        : View.INVISIBLE);
    btnPmiPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MeetingSettingActivity.this, R.style.Theme_AppCompat_DayNight);
            builder.setTitle("请输入密码");
            View passwordLayout = LayoutInflater.from(MeetingSettingActivity.this).inflate(R.layout.layout_input_password, null);
            builder.setView(passwordLayout);
            final EditText edtPwd = passwordLayout.findViewById(R.id.edit_pwd);
            edtPwd.setVisibility(View.VISIBLE);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            final Activity activity = MeetingSettingActivity.this;
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Whitespace-only input counts as empty and only shows the prompt toast, yet a
                    // valid entry is sent as typed, with any surrounding spaces included.
                    if (edtPwd.getText() != null && edtPwd.getText().toString().trim().length() > 0) {
                        String password = edtPwd.getText().toString();
                        // If building, encrypting or enqueuing the request throws, the empty catch
                        // below ends the click without any toast.
                        try {
                            DataBody data = new DataBody();
                            // The map combines the user name held by LoginViewModel, fixed
                            // platform and distributor values, the current time and the new
                            // password; Gson serialises it to a JSON object before encryption.
                            HashMap map = new HashMap<>();
                            map.put("userAccount", LoginViewModel.getInstance().username);
                            map.put("systemCode", "Android");
                            map.put("distributor", "igrs");
                            // Local time as 14 digits: a four-digit year, then month, day, hour,
                            // minute and second, each zero-padded to two digits.
                            map.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                            map.put("pmiPwd", password);
                            // Only the string returned by ApiClient.encrypt, given the JSON and
                            // the value of LenovoUtil.getPl, goes into the request body's data
                            // field.
                            data.data = ApiClient.encrypt(new Gson().toJson(map), LenovoUtil.getPl(MeetingSettingActivity.this));
                            // The call is asynchronous. Retrofit calls onResponse for any HTTP
                            // reply, error statuses included, so the success toast appears only
                            // when the reply's body reports success.
                            ApiClient.getService().updatepmipassword(data).enqueue(new retrofit2.Callback<Response<HashMap<String, String>>>() {
                                @Override
                                public void onResponse(Call<Response<HashMap<String, String>>> call, retrofit2.Response<Response<HashMap<String, String>>> response) {
                                    Log.d("", "succeed");
                                    if (response.body() != null && response.body().isSuccess()) {
                                        ToastUtil.makeTextCommon(activity, "设置会议密码成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        ToastUtil.makeTextCommon(activity, "设置会议密码失败", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Response<HashMap<String, String>>> call, Throwable t) {
                                    Log.d("", "failed", t);
                                    // Retrofit reaches this on a network failure or when the reply
                                    // cannot be converted, so these cases show the same failure
                                    // toast as an unsuccessful body.
                                    ToastUtil.makeTextCommon(activity, "设置会议密码失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception ex) {
                        }
                    } else {
                        // The positive button dismisses the dialog either way, so after this
                        // prompt the user must tap the password button again to retry.
                        ToastUtil.makeTextCommon(activity, "请输入会议密码", Toast.LENGTH_LONG).show();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            new DialogUtil().setTextSize(dialog);
            dialog.show();
            // Applied after show, once the dialog window exists: the width is fixed at 1000 pixels
            // and the height wraps the content.
            dialog.getWindow().setLayout(1000, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    });
    }

    /**
     * Loads one switch from "meeting_settings": audio auto-connect defaults to on and the other
     * three default to off. A switch with any other id keeps its layout state.
     */
    private void initCheck(Switch sw) {
        SharedPreferences sp = getSharedPreferences("meeting_settings", Context.MODE_PRIVATE);

        switch (sw.getId()) {
            case R.id.btn_auto_connect_audio:
                sw.setChecked(sp.getBoolean("auto_connect_audio", true));
                break;
            case R.id.btn_show_tool_bar:
                sw.setChecked(sp.getBoolean("always_show_tool_bar", false));
                break;
            case R.id.btn_no_video:
                sw.setChecked(sp.getBoolean("no_video", false));
                break;
            case R.id.btn_no_audio:
                sw.setChecked(sp.getBoolean("no_audio", false));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sp = getSharedPreferences("meeting_settings", Context.MODE_PRIVATE);

        // btn_turn_off_video and btn_mute_my_mic share the no_video and no_audio keys, so a switch
        // with either id writes the same preference as its counterpart; ids not listed here are
        // ignored.
        switch (buttonView.getId()) {
            case R.id.btn_auto_connect_audio:
                // commit writes synchronously before returning; its success flag is not read.
                sp.edit().putBoolean("auto_connect_audio", isChecked).commit();
                break;
            case R.id.btn_show_tool_bar:
                sp.edit().putBoolean("always_show_tool_bar", isChecked).commit();
                break;
            case R.id.btn_turn_off_video:
            case R.id.btn_no_video:
                sp.edit().putBoolean("no_video", isChecked).commit();
                break;
            case R.id.btn_mute_my_mic:
            case R.id.btn_no_audio:
                sp.edit().putBoolean("no_audio", isChecked).commit();
                break;
        }
    }

    /**
     * Settings container, looked up in onCreate and made visible there; nothing else in the class
     * reads it.
     */
    LinearLayout settingContain;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations right after finish closes the screen with no exit
        // transition.
        overridePendingTransition(0, 0);
    }
}
