/*
 * Draws a vertical index bar of "#" followed by A to Z. A touch maps its y position to one of the
 * 27 entries, shows that entry in a small popup dialog and passes it to the registered listener.
 * The bar background darkens while pressed and clears on release or cancel. The popup is a
 * transparent, undimmed Dialog wrapping the inner ToastText view, sized to a quarter of the screen
 * width. init builds all of this from the constructors.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;


public class ListIndex extends View {
    /**
     * There are 27 entries, and getIndex and onDraw hard-code 27 and 82 (27*3+1), so changing this
     * array means changing those numbers too.
     */
    private String[] index = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Context context;
    private OnIndexChangeListener indexChangeListener;
    private Paint bgPaint;
    private Paint textPaint;
    private Path path;
    private Dialog dialog;
    private ToastText toast;
    private DisplayMetrics display;


    public ListIndex(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ListIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fully transparent at rest; onTouchEvent darkens it only between down and up/cancel.
        bgPaint.setColor(0x00000000);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.argb(0xff, 0x22, 0x22, 0x22));

        path = new Path();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);

        toast = new ToastText(context);
        LinearLayout layout = new LinearLayout(context);
        // The popup is a square whose side is a quarter of the screen width.
        layout.addView(toast, display.widthPixels / 4, display.widthPixels / 4);

        dialog = new Dialog(context);
        dialog.setContentView(layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Removes dimming behind the dialog so the list underneath stays fully visible.
        params.dimAmount = 0;
        params.width = display.widthPixels / 4;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setIndexChangeListener(OnIndexChangeListener listener) {
        this.indexChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();

        // Runs on every event, including moves, so the listener can receive the same letter many
        // times in a row.
        toast.setText(index[getIndex(y)]);

        if (indexChangeListener != null) {
            indexChangeListener.onIndexChange(index[getIndex(y)]);
        }

        // ACTION_MOVE matches no case, so the dialog stays shown and the highlight stays on while
        // dragging.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bgPaint.setColor(Color.argb(0x7f, 0x00, 0x00, 0x00));
                invalidate();
                dialog.show();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bgPaint.setColor(Color.TRANSPARENT);
                invalidate();
                dialog.dismiss();
                break;
        }

        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private int getIndex(float y) {
        // Divides the height into 27 slots. With a height of 810, y=405 gives 13.5+0.2, which
        // rounds to 14, minus 1 gives 13, which is "M". y=0 gives -1, clamped to 0, which is "#".
        // y=810 gives 27.2, then 27, then 26, which is "Z".
        int step = Math.round((y) / (float) (getHeight()) * 27 + 0.2f) - 1;
        if (step > 26) step = 26;
        if (step < 0) step = 0;

        return step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // 82 steps give each of the 27 letters a slot of three steps, plus one extra step; the
        // text is two steps tall.
        float step = height / 82f;

        path.reset();
        // A corner radius of half the width gives the bar fully rounded ends.
        path.addRoundRect(new RectF(0, 0, width, height), width / 2, width / 2, Path.Direction.CCW);

        canvas.drawPath(path, bgPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(step * 2);

        for (int i=0;i<index.length ; i++) {
            // Subtracting (ascent + descent) moves the baseline down so each letter sits just
            // below the point step*(3i+1) inside its three-step slot.
            canvas.drawText(index[i], width / 2, step * (i * 3 + 1) - (textPaint.ascent() + textPaint.descent()), textPaint);

        }
    }

    public interface OnIndexChangeListener {
        void onIndexChange(final String index);
    }

    /**
     * The popup content: a translucent dark rounded square with the current entry drawn in white
     * at its centre. While text is null, only the background is drawn.
     */
    class ToastText extends View {
        private Path path;
        private Paint textPaint;
        private Paint bgPaint;
        private String text;

        public ToastText(Context context) {
            super(context);
            init();
        }

        public void init() {
            path = new Path();
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);

            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(Color.argb(0x7f, 0x00, 0x00, 0x00));

            text = null;
        }

        public void setText(final String text) {
            this.text = text;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float width = getWidth();
            float height = getHeight();
            path.reset();
            path.addRoundRect(new RectF(0, 0, width, height), 10f, 10f, Path.Direction.CCW);
            canvas.drawPath(path, bgPaint);
            if (text != null) {
                textPaint.setTextSize(width / 2);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Since ascent is negative, this baseline puts the glyph's vertical midpoint
                // exactly at height/2.
                canvas.drawText(text, width / 2, (height - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
            }
        }
    }
}
