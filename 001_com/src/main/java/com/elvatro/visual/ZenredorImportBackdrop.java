/*
 * A view that decorate installs as the content of a showing ProgressDialog, sized to fill the
 * dialog window. It draws a gradient, a perspective grid, an optional hero bitmap from assets, a
 * mark, status and version text, and a sliding indicator. The constructor reads the version name
 * and decodes the bitmap once. onDraw recomputes all geometry from the current size and the time
 * since construction, and while animation is allowed and the view is shown it asks for another
 * frame after 33 ms. Detaching recycles the bitmap.
 */
package com.elvatro.visual;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/** Full-screen animated backdrop shown while installed vehicle data is imported. */
public final class ZenredorImportBackdrop extends View {
    /**
     * Selects both the drawn status line and the content description.
     */
    private final boolean loading;
    private final String version;
    /**
     * One of three accent colours picked from the version hash. Masking the sign bit keeps the
     * remainder in 0 to 2, and a given version always gets the same accent.
     */
    private final int variant;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Time base for the glow and the indicator, so motion starts with the view.
     */
    private final long started = SystemClock.uptimeMillis();
    private Bitmap vehicle;

    ZenredorImportBackdrop(@NonNull Activity activity, boolean loading) {
        super(activity);
        this.loading = loading;
        setTag("zenredor_import_surface");
        setSoundEffectsEnabled(false);
        // If the package lookup fails, the version stays empty and the text shows only the name.
        String value = "";
        try {
            value = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        version = value == null ? "" : value;
        variant = ((version.hashCode() & 0x7fffffff) % 3);
        // A missing asset or a failed decode leaves vehicle null, and onDraw then skips the
        // bitmap.
        try (InputStream input = activity.getAssets().open("zenredor-home-hero.png")) {
            vehicle = BitmapFactory.decodeStream(input);
        } catch (Exception ignored) {
        }
        setContentDescription((loading
                ? "ZENREDOR " + version + ". Installierte Fahrzeugdaten werden eingelesen."
                : "ZENREDOR " + version));
    }

    /**
     * Does nothing unless the activity is still alive and the dialog is showing. Otherwise it
     * replaces the dialog content and makes the window full size, opaque and undimmed.
     */
    public static void decorate(@Nullable Activity activity,
            @Nullable ProgressDialog dialog) {
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed() || dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.setContentView(new ZenredorImportBackdrop(activity, true));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xFF0C1015));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling after recycle makes any later onDraw skip the bitmap instead of drawing a
        // recycled one.
        if (vehicle != null) {
            vehicle.recycle();
            vehicle = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float density = getResources().getDisplayMetrics().density;
        // Landscape switches every layout fraction below.
        boolean landscape = w > h;
        float seconds = (SystemClock.uptimeMillis() - started) / 1000f;

        int accent = variant == 0 ? 0xFF18304A : variant == 1 ? 0xFF112B43 : 0xFF14283C;
        paint.setShader(new LinearGradient(0, 0, w, h, new int[] {
                0xFF0C1015, 0xFF121A24, accent
        }, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);

        paint.setColor(0x133D76A9);
        paint.setStrokeWidth(0.7f * density);
        // Rows are spaced quadratically from 0.54 of the height; at h = 1000 the first rows fall
        // at 540, 548 and 572, then spread wider.
        for (int row = 0; row < 9; row++) {
            float perspective = row * row * h * 0.008f;
            float y = h * 0.54f + perspective;
            canvas.drawLine(0, y, w, y, paint);
        }
        // Eleven lines fan out, 0.06 of the width apart at the horizon and 0.30 apart at the
        // bottom edge.
        for (int column = -5; column <= 5; column++) {
            float x = w * 0.5f + column * w * 0.06f;
            float x2 = w * 0.5f + column * w * 0.30f;
            canvas.drawLine(x, h * 0.53f, x2, h, paint);
        }

        if (vehicle != null) {
            float maxHeight = h * (landscape ? 0.60f : 0.36f);
            float maxWidth = w * (landscape ? 0.64f : 0.98f);
            // Fits the bitmap inside the box with its aspect kept. At 1080x1920 portrait, a
            // 1000x500 bitmap gets min(1058.4/1000, 691.2/500) = 1.0584, so it is drawn at about
            // 1058x529.
            float scale = Math.min(maxWidth / vehicle.getWidth(),
                    maxHeight / vehicle.getHeight());
            float drawable = vehicle.getWidth() * scale;
            float drawableHeight = vehicle.getHeight() * scale;
            float centerY = h * (landscape ? 0.38f : 0.36f);
            // Partly transparent bitmap; alpha is reset so later shapes draw opaque.
            paint.setAlpha(180);
            canvas.drawBitmap(vehicle, null, new RectF(
                    (w - drawable) * 0.5f, centerY - drawableHeight * 0.5f,
                    (w + drawable) * 0.5f, centerY + drawableHeight * 0.5f), paint);
            paint.setAlpha(255);
        }

        // Animate only while system animations are enabled.
        boolean animate = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || ValueAnimator.areAnimatorsEnabled();
        // Two-pulse glow repeating every 2.4 seconds.
        float cycle = seconds % 2.4f;
        // Sum of two Gaussian bumps peaking 0.25 s and 0.57 s into each cycle, capped at 1. At
        // 0.25 s the first term is 1, so the sum caps at 1. With animation off the glow stays 0.
        float glow = animate ? Math.min(1f, (float) (
                Math.exp(-Math.pow((cycle - 0.25) / 0.13, 2.0))
                        + 0.55 * Math.exp(-Math.pow((cycle - 0.57) / 0.18, 2.0))))
                : 0f;
        // In portrait the mark is 0.70 of the width; in landscape it is the smaller of 0.70w and
        // 1.10h. The glow enlarges it by up to 1.8% and lifts its colour to full white at glow 1.
        float mark = Math.min(w * 0.70f, landscape ? h * 1.10f : w * 0.70f)
                * (1f + 0.018f * glow);
        float markY = h * (landscape ? 0.58f : 0.57f);
        ElvatroMark.draw(canvas, (w - mark) / 2f, markY, mark,
                Color.rgb(239 + (int) (16 * glow), 245 + (int) (10 * glow), 255));

        float titleY = h * (landscape ? 0.80f : 0.79f);
        paint.setColor(0xFF8FA5BC);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Capped at 3.2% of the width so the status line fits on narrow screens.
        paint.setTextSize(Math.min(14f * density, w * 0.032f));
        String status = loading
                ? "Installierte Fahrzeugdaten werden eingelesen"
                : "DIAGNOSE  /  FAHRZEUGTECHNIK";
        canvas.drawText(status, w / 2f, titleY, paint);
        paint.setTextSize(11f * density);
        paint.setColor(0xFF718399);
        canvas.drawText(version.isEmpty() ? "ZENREDOR" : "ZENREDOR  ·  " + version,
                w / 2f, titleY + 25f * density, paint);

        // Indeterminate progress track with an indicator sliding back and forth.
        float trackWidth = Math.min(w * 0.18f, 110f * density);
        // The indicator swings up to 35% of the track width each side of centre, with a period of
        // 2π/1.7, about 3.7 s.
        float offset = animate ? (float) Math.sin(seconds * 1.7) * trackWidth * 0.35f : 0f;
        paint.setColor(0xFF25364A);
        canvas.drawRoundRect(w / 2f - trackWidth / 2f, titleY - 22f * density,
                w / 2f + trackWidth / 2f, titleY - 20f * density,
                density, density, paint);
        paint.setColor(0xFF4A91FF);
        canvas.drawRoundRect(w / 2f + offset - trackWidth * 0.12f, titleY - 22f * density,
                w / 2f + offset + trackWidth * 0.12f, titleY - 20f * density,
                density, density, paint);
        // The redraw loop stops when the view is hidden or animations are off, and only another
        // invalidation starts it again.
        if (animate && isShown()) postInvalidateDelayed(33);
    }
}
