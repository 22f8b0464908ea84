package lenovo.meeting.console.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the storage-write and audio-record permissions. The answer to a request
 * arrives in the activity's onRequestPermissionsResult.
 */
public class PermissionUtil {
    private static final int REQUEST_SDCARD_WRITE = 1030;
    private static final int REQUEST_RECORD = 1031;

    private PermissionUtil() {
    }

    /**
     * Whether the app may write to external storage. From Android 11 (API 30) the
     * WRITE_EXTERNAL_STORAGE permission grants nothing more and can no longer be granted, so there
     * is nothing to ask for and this is true.
     */
    public static boolean isHasSDCardWritePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestSDCardWrite(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SDCARD_WRITE);
    }

    public static boolean isHasRecordPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestRecordPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD);
    }
}
