package lenovo.meeting.console.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lenovo.meeting.console.net.ApiClient;

/**
 * The text cipher shared with the account server: AES/CBC/PKCS5Padding under a 16-character key,
 * a random 16-byte IV put in front of the cipher text, the whole as Base64 text (see
 * {@link ApiClient#encrypt(String, String)}).
 */
public class LenovoUtil {

    /** The key the app and the account server share. */
    private static final String KEY = "MeetConsole#2024";

    private LenovoUtil() {
    }

    /** Encrypts the login password for the account server. */
    public static String encrypt(String text) {
        return ApiClient.encrypt(text, KEY);
    }

    /** Decrypts a text the account server encrypted, such as the meeting-SDK password. */
    public static String decrypt(String text) {
        try {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            if (all.length <= 16) {
                throw new IllegalArgumentException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOf(all, 16)));
            byte[] plain = cipher.doFinal(all, 16, all.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    /** The key for request bodies sent through {@link ApiClient#encrypt(String, String)}. */
    public static String getPl(Context context) {
        return KEY;
    }
}
