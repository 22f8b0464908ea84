/*
 * Shows a QRCodeFragment with a title and a text, then reads the code back from its dialog. The
 * image view's background bitmap must be 420 by 420 pixels. Decoded with ZXing's QRCodeReader, it
 * must give back the exact text, Chinese characters and link included. Pressing the close button
 * must then remove the fragment.
 */
package lenovo.meeting.console.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR code dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void dialogShowsTitleAndCodeThatDecodesToTheText() throws Exception {
        MainActivity activity = TestSupport.startMain();
        String text = "加入会议 6123 4567 89 https://meeting.example/j/6123456789";
        QRCodeFragment fragment = QRCodeFragment.newInstance("扫码入会", text);
        fragment.show(activity.getSupportFragmentManager(), "qr");
        TestSupport.idle();
        assertTrue(fragment.getDialog().isShowing());
        assertEquals("扫码入会", ((TextView) fragment.getDialog().findViewById(R.id.tv_title)).getText().toString());

        // The code is set as the view's background, not as its image, so it is read through
        // getBackground.
        Bitmap code = ((BitmapDrawable) fragment.getDialog().findViewById(R.id.iv_qr).getBackground()).getBitmap();
        assertEquals(420, code.getWidth());
        assertEquals(420, code.getHeight());
        int[] pixels = new int[420 * 420];
        code.getPixels(pixels, 0, 420, 0, 0, 420, 420);
        // HybridBinarizer turns the ARGB pixels into black and white before QRCodeReader decodes
        // them.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(420, 420, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());

        fragment.getDialog().findViewById(R.id.btn_close).performClick();
        TestSupport.idle();
        assertFalse(fragment.isAdded());
    }
}
