/*
 * Keeps a date label and a time label current, and signals the rest of the app through the default
 * EventBus when they need redrawing. Construction looks up both labels and draws them once. It
 * then starts a 20-second daemon Timer and registers a receiver for system time broadcasts. The
 * timer and the receiver only post TimeEvent, while the drawing itself happens in showTime on the
 * Handler's thread. onAttachedToWindow and onDetachedFromWindow start and stop the same timer and
 * receiver, and null checks on both fields keep repeated starts or stops from doubling them.
 */
package lenovo.meeting.console.viewmodel;

import android.app.Activity;
import android.app.Presentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import lenovo.meeting.console.R;
import lenovo.meeting.console.model.event.TimeEvent;

import org.greenrobot.eventbus.EventBus;

public class DateTimeViewModel {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat timeFormat12 = new SimpleDateFormat("h:mm");
    private SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
    private View viewRoot;
    private TextView tvDate;
    private TextView tvTime;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object. That thread must have a Looper, and showTime's work runs on it.
     */
    private Handler handler = new Handler();
    private Timer timer;
    private BroadcastReceiver timeSetReceiver;
    private Activity activity;
    private Presentation presentation;

    public DateTimeViewModel(View viewRoot) {
        this.viewRoot = viewRoot;
        // The cast requires the root view to have been inflated with an Activity context;
        // otherwise construction throws ClassCastException.
        this.activity = (Activity) viewRoot.getContext();
        tvDate = viewRoot.findViewById(R.id.tv_date);
        tvTime = viewRoot.findViewById(R.id.tv_time);

        showTime();
        startTimer();
        registerTimeChange();
    }

    /**
     * Labels are looked up in the Presentation's content rather than under viewRoot, and activity
     * stays null. viewRoot is still used for its context when checking the 24-hour setting and
     * when registering the receiver.
     */
    public DateTimeViewModel(View viewRoot, Presentation presentation) {
        this.viewRoot = viewRoot;
        this.presentation = presentation;
        this.tvDate = presentation.findViewById(R.id.tv_date);
        this.tvTime = presentation.findViewById(R.id.tv_time);

        showTime();
        startTimer();
        registerTimeChange();
    }

    /**
     * startTimer and registerTimeChange return early when already active, so calling this after
     * the constructor creates no second timer or receiver.
     */
    public void onAttachedToWindow() {
        startTimer();
        registerTimeChange();
        showTime();
    }

    public void onDetachedFromWindow() {
        stopTimer();
        unregisterTimeChange();
    }


    public void showTime() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Formatters are rebuilt on every run because SimpleDateFormat fixes the default
                // locale and time zone when it is constructed. The 12-hour pattern here puts the
                // marker first with a two-digit hour, so 15:07 becomes "PM 03:07" in an English
                // locale.
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                timeFormat = new SimpleDateFormat("HH:mm");
                timeFormat12 = new SimpleDateFormat("a hh:mm");
                weekFormat = new SimpleDateFormat("EEEE");

                Date date = new Date();
                String strTime = timeFormat.format(date);

                boolean is24System = DateFormat.is24HourFormat(viewRoot.getContext());
                if (!is24System){
                    strTime = timeFormat12.format(date);
                }

                // The date label is the weekday name, two spaces, then year/month/day.
                tvDate.setText(weekFormat.format(date) + "  " + dateFormat.format(date));
                tvTime.setText(strTime);
            }
        });

    }


    private void stopTimer() {
        if (null != timer) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and startTimer
            // builds a fresh one.
            timer.cancel();
            timer = null;
            return;
        }
    }

    private void startTimer() {
        if (null != timer) {
            return;
        }

        // Passing true makes the timer thread a daemon. schedule with delay 0 and period 20 * 1000
        // ms posts the first TimeEvent immediately and then every 20 seconds.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TimeEvent());
            }
        };
        timer.schedule(task, 0, 20 * 1000);
    }


    private void registerTimeChange() {
        // Returning early keeps a second receiver from being registered on top of the first.
        if (timeSetReceiver != null) return;
        timeSetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new TimeEvent());
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // ACTION_TIME_TICK arrives every minute and is only delivered to receivers registered in
        // code, as this one is.
        filter.addAction(Intent.ACTION_TIME_TICK);
        viewRoot.getContext().registerReceiver(timeSetReceiver, filter);
    }

    private void unregisterTimeChange() {
        if (timeSetReceiver != null) {
            // Unregisters through the same viewRoot context used for registering. Clearing the
            // field lets a later registerTimeChange create a new receiver.
            viewRoot.getContext().unregisterReceiver(timeSetReceiver);
            timeSetReceiver = null;
        }
    }
}
