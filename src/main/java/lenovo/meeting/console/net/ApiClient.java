package lenovo.meeting.console.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the account server and the meeting-list/push server. Both are
 * reached at the base URL of the system property {@value #SERVER_PROPERTY} (default
 * {@value #DEFAULT_BASE_URL}); the services are rebuilt when the property changes. Callbacks run
 * on the main looper.
 */
public class ApiClient {

    /** System property holding the servers' base URL. */
    public static final String SERVER_PROPERTY = "console.server";
    public static final String DEFAULT_BASE_URL = "http://admin.console.example/";
    /** Format of the dates the servers send, e.g. in LeliaoMeetingVo. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String baseUrl;
    private static ApiService service;

    private ApiClient() {
    }

    /** The account server (login, PMI password). */
    public static ApiService getService() {
        return current();
    }

    /** The meeting-list/push server. */
    public static ApiService getLeliaoService() {
        return current();
    }

    private static synchronized ApiService current() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_BASE_URL);
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (service == null || !url.equals(baseUrl)) {
            Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
            final Handler main = new Handler(Looper.getMainLooper());
            Executor onMain = new Executor() {
                @Override
                public void execute(Runnable command) {
                    main.post(command);
                }
            };
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(onMain)
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return service;
    }

    /**
     * Encrypts text with AES/CBC/PKCS5Padding under key (16 characters, used as its UTF-8 bytes),
     * and returns Base64 text of a random 16-byte IV followed by the cipher text.
     */
    public static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(sealed, 0, all, iv.length, sealed.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt", e);
        }
    }
}
