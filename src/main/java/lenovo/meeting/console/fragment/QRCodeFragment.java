/*
 * Shows a titled QR code in a centred, untitled dialog with a transparent background. newInstance
 * stores the title and the text to encode as fragment arguments. initView reads them back when the
 * view is created, sets the title and encodes the text with ZXing into a 420 by 420 bitmap used as
 * the image view's background. The close button dismisses the dialog while it is attached to an
 * activity. createQRCodeBitmap is static and returns null for empty content, a negative size or an
 * encoding failure.
 */
package lenovo.meeting.console.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import lenovo.meeting.console.R;

public class QRCodeFragment extends DialogFragment {

    private View root;
    private TextView tvTitle;
    private ImageView ivQR;
    private View btnClose;

    /**
     * Values travel as arguments rather than fields, so they survive the system recreating the
     * fragment.
     */
    public static QRCodeFragment newInstance(String title, String qr) {
        Bundle bundle = new Bundle();
        QRCodeFragment fragment = new QRCodeFragment();
        bundle.putString("title", title);
        bundle.putString("qr", qr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window styling happens here because the dialog and its window exist by onStart;
        // onCreateView is too early to rely on the window's attributes.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(
                ContextCompat.getDrawable(getActivity(), R.drawable.bg_transparent));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title bar must happen before the dialog's content is set, and
        // onCreateDialog runs before the fragment's view is attached to it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_qr, container, false);
        root = v;
        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        ivQR = v.findViewById(R.id.iv_qr);
        btnClose = v.findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing needs the fragment to be attached, so clicks arriving after
                // detachment are ignored.
                if (getActivity() != null) {
                    dismiss();
                }
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            String qr = bundle.getString("qr");
            tvTitle.setText(title);

            // Level H gives the strongest error correction, and the margin "1" keeps a one-module
            // blank border. The size is a fixed 420 px whatever the screen density.
            Bitmap bitmap = createQRCodeBitmap(qr, 420,
                    420, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            // Set as the background rather than the image, so the bitmap stretches to fill the
            // view's bounds.
            ivQR.setBackground(new BitmapDrawable(bitmap));
        }


    }


    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @param content      字符串内容
     * @param width        二维码宽度
     * @param height       二维码高度
     * @param character_set 编码方式（一般use UTF-8）
     * @param error_correction 二维码的纠错水平(error correction level)，可选 L、M、Q、H
     * @param margin       二维码四周白色区域的大小
     * @param colorBlack   二维码黑色块的颜色
     * @param colorWhite   二维码白色块的颜色
     * @return 生成二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin, int colorBlack, int colorWhite) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // An empty or null text yields no bitmap, which the caller hands on to BitmapDrawable.
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        // Only WriterException is caught here; any other exception from encoding reaches the
        // caller.
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when its string is non-empty, so ZXing's own default
                // applies for any that are left out.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are stored row by row: pixel (x, y) goes to index y * width + x. For example,
            // with width 420, x 5 and y 2 map to index 845.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = colorBlack;//黑色色块像素设置
                    } else {
                        pixels[y * width + x] = colorWhite;// 白色色块像素设置
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0,
                    0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException was caught and printed.
        return null;
    }





}
