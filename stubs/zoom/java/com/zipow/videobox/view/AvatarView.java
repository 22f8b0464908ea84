package com.zipow.videobox.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: a
 * person's picture, or, without one, a coloured disc with the first letter of the name.
 */
public class AvatarView extends AppCompatImageView {
    public static class ParamsBuilder {
        String name;
        String path;

        public ParamsBuilder setName(String name, String cacheKey) {
            this.name = name;
            return this;
        }

        public ParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(ParamsBuilder params) {
        name = params.name;
        setAvatar(params.path);
    }

    public void setAvatar(int resId) {
        setImageResource(resId);
    }

    /**
     * Shows the picture file at path; anything else that is no readable picture shows the name.
     */
    public void setAvatar(String path) {
        if (path != null && new File(path).canRead()) {
            setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            setImageDrawable(null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null || name == null || name.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        paint.setColor(Color.HSVToColor(new float[]{Math.abs(name.hashCode()) % 360, 0.45f, 0.75f}));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name.substring(0, 1), getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
