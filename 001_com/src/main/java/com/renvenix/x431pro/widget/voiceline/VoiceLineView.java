package com.renvenix.x431pro.widget.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The microphone's level as a wave across the view: setVolume (0 to 100) sets its height. */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        paint.setStrokeWidth(3f);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        phase += 0.6f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float mid = getHeight() / 2f;
        float amplitude = mid * volume / 100f;
        float lastY = mid;
        for (int x = 1; x < w; x++) {
            float y = mid + amplitude * (float) Math.sin(x * 0.05f + phase);
            canvas.drawLine(x - 1, lastY, x, y, paint);
            lastY = y;
        }
    }
}
