/*
 * Shows live translation text on a secondary display in a presentation window drawn as a system
 * overlay, together with an animated icon for the meeting's recording state. The owning activity
 * registers through addCallback and is handed this presentation each time the window is shown.
 * Translation events then arrive through showTranslate, which fills the target and source text,
 * shows the panel and restarts a three-second timer. When that timer's message reaches the
 * handler, the panel is hidden, so the panel stays up only while events keep coming.
 */
package lenovo.meeting.console.activity;

import android.app.Presentation;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import lenovo.meeting.console.R;
import lenovo.meeting.console.model.MsgBean;
import lenovo.meeting.console.model.event.TranslateEvent;

/**
 * 第二屏 
 */

public class SecondMonitor extends Presentation {

    MyMeetingActivity activity;
    boolean bShowInviteAfterCreate;

    TextView tvTranslate;
    TextView tvTranslateSource;
    ViewGroup llTransloate;

    private boolean isCreated = false;
    public final int MSG_AUTOHIDE = 1002;
    ImageView ivStatus;


    // Hides the translation panel after the auto-hide delay
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what ==MSG_AUTOHIDE){
                if (llTransloate!=null){
                    llTransloate.setVisibility(View.GONE);
                }

                handler.removeMessages(MSG_AUTOHIDE);

            }
        }
    };

    public SecondMonitor(Context context, Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the presentation window is created as a system overlay
        // rather than an ordinary dialog window.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);

        setContentView(R.layout.second_meeting_layout);

        // The views are looked up once here and stay null until onCreate has run; showTranslate's
        // null checks then skip whatever is missing.
        tvTranslate = (TextView) findViewById(R.id.tv_translate);
        tvTranslateSource = (TextView) findViewById(R.id.tv_translate_soure);
        llTransloate = (ViewGroup) findViewById(R.id.ll_translate);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
    }

    /**
     * Must be called before show for the activity to receive onSecondCreate; a later call only
     * affects later shows.
     */
    public void addCallback(MyMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, not just the first, and only after the window is already up.
        if (activity != null) {
            activity.onSecondCreate(this);
        }
    }

    public MyMeetingActivity getActivity() {
        return this.activity;
    }


    /**
     * Returns early without changing anything when the target view exists but the event has no
     * non-empty target text, so such an event neither shows the panel nor resets the hide timer.
     * Source text is overwritten only when non-empty, so a blank source leaves the previous one on
     * screen.
     */
    public void showTranslate(TranslateEvent event){

        if (tvTranslate !=null){

            MsgBean bean = event.getMsg();
            if(bean == null || bean.txt == null || bean.txt.tgt == null || bean.txt.tgt.length()<=0) {
                return;
            }
            tvTranslate.setText(bean.txt.tgt);
        }

        if (tvTranslateSource !=null){

            MsgBean bean = event.getMsg();
            if(bean != null && bean.txt != null && bean.txt.src!=null && bean.txt.src.length()>0) {
                tvTranslateSource.setText(bean.txt.src);
            }
        }

        if (llTransloate==null){
            return;
        }



        llTransloate.setVisibility(View.VISIBLE);

        // work_status is read as flags: an odd value picks the record icon, any value of 4 or more
        // picks local, and bit 1 picks cloud, checked in that order. For example 6 gives 6 % 2 = 0
        // and 6 / 4 = 1, so local shows although bit 1 is also set; 2 shows cloud, and 0 hides the
        // icon.
        if (event.getMsg()!=null && event.getMsg().notify!=null && ivStatus!=null){
            int status = event.getMsg().notify.work_status;
            boolean isRecordingEx = false;
            boolean isLocal = false;
            boolean isCloud = false;
            if ((status %2)==0x01){
                isRecordingEx = true;
            }
            if (( status / 4)>0){
                isLocal = true;
            }
            if (((status % 4)/2)>0){
                isCloud = true;
            }

                ivStatus.setVisibility(View.VISIBLE);
                if (isRecordingEx ) {
                    ivStatus.setBackground(getResources().getDrawable(R.drawable.icon_meeting_record));
                    // The cast requires each of these drawables to be an animation list; any other
                    // drawable type throws ClassCastException here.
                    AnimationDrawable ad = (AnimationDrawable) ivStatus.getBackground();
                    ad.start();
                } else if ( isLocal){

                    ivStatus.setBackground(getResources().getDrawable(R.drawable.icon_local));
                    AnimationDrawable ad = (AnimationDrawable) ivStatus.getBackground();
                    ad.start();
                }else if ( isCloud){
                    ivStatus.setBackground(getResources().getDrawable(R.drawable.icon_cloud));
                    AnimationDrawable ad = (AnimationDrawable) ivStatus.getBackground();
                    ad.start();
                }else{
                    ivStatus.setVisibility(View.INVISIBLE);
                }

        }

        // Removing the pending message first leaves at most one queued, so each new event restarts
        // the three-second countdown instead of an earlier event's timer hiding the panel early.
        handler.removeMessages(MSG_AUTOHIDE);
        handler.sendEmptyMessageDelayed(MSG_AUTOHIDE,3000);
    }

    @Override
    public void cancel() {

        // Any exception from cancelling the window is printed and swallowed rather than passed to
        // the caller.
        try {
            super.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
