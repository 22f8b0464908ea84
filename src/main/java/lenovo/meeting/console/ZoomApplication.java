/*
 * Application class that publishes itself through Constant.context and sets AutoSize to lay out in
 * millimetre subunits with dp support off. After that it initializes SecondMonitorManager and
 * JPush, but only in the main process, and SecondMonitorManager is uninitialized again in
 * onTerminate. It also holds one external Intent that other code can set and read.
 */
package lenovo.meeting.console;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Iterator;

import cn.jpush.android.api.JPushInterface;

import lenovo.meeting.console.viewmodel.SecondMonitorManager;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class ZoomApplication extends Application {

    /**
     * Kept until it is replaced. The setter logs only whether it is null, never its contents.
     */
    private Intent intentExternal;

    public Intent getIntentExternal() {
        return intentExternal;
    }

    public void setIntentExternal(Intent intentExternal) {
        this.intentExternal = intentExternal;
        Log.d("leliao","setIntentExternal ："+(intentExternal == null ? "null":"some"));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Constant.context = this;
        configUnits();

        // 仅在主进程中初始化
        String processName = getCurrentProcessName(this);
        // Every process of the app creates this Application, and processes other than the main one
        // stop here after the unit setup. If the name lookup returns null, the comparison is false
        // and initialization is skipped as well.
        if (!getPackageName().equalsIgnoreCase(processName)) {
            return;
        }
        SecondMonitorManager.getInstance().init(this);
        JPushInterface.setDebugMode(false); // 关闭调试日志
        JPushInterface.init(this);
    }

    /**
     * Walks the running processes and returns the name of the one whose pid matches this process,
     * or null when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> processIterator = ((ActivityManager) context.getSystemService(
                ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();

        while (true) {
            if (!processIterator.hasNext()) {
                return null;
            }

            ActivityManager.RunningAppProcessInfo processInfo = processIterator.next();
            if (processInfo.pid != myPid) {
                continue;
            }
            return processInfo.processName;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SecondMonitorManager.getInstance().uninit();
    }

    private void configUnits() {
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSubunits(Subunits.MM);
    }


}
