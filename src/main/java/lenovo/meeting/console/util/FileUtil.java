package lenovo.meeting.console.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path the app can read.
 */
public class FileUtil {
    /** Folder in the cache dir that holds copies of picked content. */
    private static final String PICKED_DIR = "picked";

    private FileUtil() {
    }

    /**
     * A readable file path for the Uri: a file: Uri gives its path; a content: Uri gives the
     * MediaStore DATA column when it names a readable file, otherwise its content copied into a
     * file in the cache dir. Null when none of these works.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String data = queryString(context, uri, MediaStore.MediaColumns.DATA);
        if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
            return data;
        }
        return copyToCache(context, uri);
    }

    /** The first row's value of one column, or null when there is none or the query fails. */
    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A provider may refuse the column or the query; the caller falls back to a copy.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), PICKED_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName(context, uri));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The content's display name, or a made-up name with the extension of its type. */
    private static String fileName(Context context, Uri uri) {
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (!TextUtils.isEmpty(name)) {
            name = name.replace('/', '_');
            if (!name.equals(".") && !name.equals("..")) {
                return name;
            }
        }
        String extension = null;
        try {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    context.getContentResolver().getType(uri));
        } catch (RuntimeException e) {
            // No type known: the copy gets no extension.
        }
        return "picked_" + System.currentTimeMillis() + (extension != null ? "." + extension : "");
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more to do with it.
            }
        }
    }
}
