/*
 * Restyles an existing vehicle-info screen in place. apply finds the view named tv_spinner_brand
 * and walks up to its enclosing ScrollView, then checks a fixed view hierarchy and returns without
 * touching anything if any piece is missing or differs. Once the hierarchy matches, it tags the
 * ScrollView, sets dark backgrounds, picks a side-by-side or stacked card layout, restyles the
 * fields and the diagnose action, and hides the quick-diagnose action. beforeDraw is the per-pass
 * entry point: if the tagged surface exists it only re-hides quick-diagnose, otherwise it runs
 * apply. Most helpers compare current values before setting them, so repeated calls on an already
 * styled tree change little.
 */
package com.elvatro.visual;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public final class ZenredorVehicleInfoStyle {
    /**
     * Marks the ScrollView that apply has restyled; beforeDraw looks for this tag to decide
     * whether the full restyle is still needed.
     */
    public static final String TAG = "zenredor_vehicle_info_surface";
    private static final int BG = 0xFF090E15;
    private static final int CARD = 0xFF111923;
    private static final int BORDER = 0xFF304153;
    private static final int WHITE = 0xFFF3F6FB;
    private static final int MUTED = 0xFFBAC8DA;
    private static final int BLUE = 0xFF1762FF;
    private static final Typeface REGULAR = Typeface.create("sans-serif", Typeface.NORMAL);
    private static final Typeface MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Decoded illustration shared by every HeroDrawable. It stays null until a constructor decodes
     * it, and after a failed decode the next constructor tries again.
     */
    private static Bitmap hero;

    private ZenredorVehicleInfoStyle() {
    }

    /**
     * Expects the root of a hierarchy. Once the surface is tagged, only the quick-diagnose action
     * is handled here; on an untagged tree the whole structural match in apply runs instead.
     */
    public static void beforeDraw(View root) {
        // The root can itself be the tagged ScrollView, so it is checked before searching its
        // descendants.
        View surface = TAG.equals(root.getTag()) ? root : root.findViewWithTag(TAG);
        if (surface == null) {
            apply(root);
            return;
        }

        // Runs on every call after the restyle, so the quick action stays disabled and gone even
        // if its state is set again.
        View quick = named(surface, "btn_quick_diagnose");
        if (quick != null) {
            disable(quick);
            if (quick.getVisibility() != View.GONE) {
                quick.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes nothing unless every expected view exists with the expected type and parent chain;
     * any mismatch returns before the first change.
     */
    public static void apply(View root) {
        View brand = named(root, "tv_spinner_brand");
        if (!(brand instanceof TextView)) return;

        View parentScroll = brand;
        // Finds the nearest ScrollView ancestor of the brand field; parent returns null at the top
        // of the tree, which ends the loop.
        while (parentScroll != null && !(parentScroll instanceof ScrollView)) {
            parentScroll = parent(parentScroll);
        }
        if (!(parentScroll instanceof ScrollView)) return;

        ScrollView scroll = (ScrollView) parentScroll;
        TextView model = text(scroll, "tv_spinner_model");
        TextView year = text(scroll, "tv_spinner_year");
        TextView vin = text(scroll, "tv_vin_info");
        TextView diagnose = text(scroll, "tv_diagnose");
        View diagnoseAction = named(scroll, "btn_diagnose");
        View quickAction = named(scroll, "btn_quick_diagnose");
        View actionRow = named(scroll, "view_diag_btns");
        View diagnoseIcon = named(scroll, "img_diagnose");
        // Each required view must exist and have the type that the later casts and layout-param
        // helpers rely on.
        if (model == null || year == null || vin == null || diagnose == null ||
                !(diagnoseAction instanceof android.widget.RelativeLayout) ||
                !(quickAction instanceof ViewGroup) ||
                !(actionRow instanceof LinearLayout) ||
                !(diagnoseIcon instanceof ImageView)) return;

        // details is the nearest shared ancestor of brand and VIN; content and horizontal are its
        // parent and grandparent.
        View details = common(brand, vin);
        View content = parent(details);
        View horizontal = parent(content);
        // Confirms the exact nesting: the action row and its two actions sit inside content,
        // diagnose text and icon sit inside the diagnose action, and horizontal is a direct child
        // of the scroll view's single child.
        if (!(details instanceof LinearLayout) || !(content instanceof LinearLayout) ||
                !(horizontal instanceof LinearLayout) ||
                parent(diagnoseAction) != actionRow || parent(quickAction) != actionRow ||
                parent(actionRow) != content || parent(diagnose) != diagnoseAction ||
                parent(diagnoseIcon) != diagnoseAction ||
                scroll.getChildCount() != 1 || parent(horizontal) != scroll.getChildAt(0)) return;

        LinearLayout card = (LinearLayout) horizontal;
        // The card must hold the image shell at index 0 and content at index 1, because both are
        // resized below as a pair.
        if (card.getChildCount() < 2 || card.getChildAt(1) != content ||
                !(card.getChildAt(0) instanceof LinearLayout)) return;

        LinearLayout imageShell = (LinearLayout) card.getChildAt(0);
        if (imageShell.getChildCount() != 1 ||
                !(imageShell.getChildAt(0) instanceof ImageView)) return;
        // field casts each value's parent to LinearLayout, so that cast is checked here first.
        if (!(parent(brand) instanceof LinearLayout) ||
                !(parent(model) instanceof LinearLayout) ||
                !(parent(year) instanceof LinearLayout) ||
                !(parent(vin) instanceof LinearLayout)) return;

        // Tagging comes first so that later beforeDraw calls take the short path.
        if (!TAG.equals(scroll.getTag())) scroll.setTag(TAG);
        color(scroll, BG);
        color(scroll.getChildAt(0), BG);
        color(card, BG);
        color(content, BG);
        // Makes the scroll child at least as tall as the viewport, so the dark background also
        // covers short content.
        if (!scroll.isFillViewport()) scroll.setFillViewport(true);
        scroll.setClipToPadding(false);

        // Before the first layout the width is 0, so the display width is used instead.
        int scrollWidth = scroll.getWidth() > 0
                ? scroll.getWidth()
                : scroll.getResources().getDisplayMetrics().widthPixels;
        // Side-by-side needs both landscape orientation and at least 580dp of width. For example,
        // 1200px at density 2.0 gives 600dp and a horizontal card; at density 2.5 it gives 480dp
        // and stays stacked.
        boolean landscape = scroll.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                && scrollWidth / density(scroll) >= 580f;
        orientation(card, landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        card.setGravity(Gravity.TOP);
        padding(card, 16, 10, 16, 20);
        // In landscape the image shell gets width 0 and weight 0.38, sharing the row with content
        // at 0.62. In portrait it spans the full width at 156dp high, with a 12dp gap below it.
        linear(imageShell, landscape ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                dp(scroll, landscape ? 180f : 156f), landscape ? 0.38f : 0f,
                0, 0, 0, landscape ? 0 : 12);
        // The 14dp left margin separates content from the image only when they sit side by side.
        linear(content, landscape ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, landscape ? 0.62f : 0f,
                landscape ? 14 : 0, 0, 0, 0);

        background(imageShell, CARD, BORDER, 18);
        // Clipping to the outline makes the picture follow the rounded corners of the card
        // background.
        imageShell.setClipToOutline(true);
        padding(imageShell, 0, 0, 0, 0);
        ImageView image = (ImageView) imageShell.getChildAt(0);
        // The drawable is replaced only once, so repeated apply calls do not create new
        // HeroDrawables.
        if (!(image.getDrawable() instanceof HeroDrawable)) image.setImageDrawable(new HeroDrawable(image));
        linear(image, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0f, 0, 0, 0, 0);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The illustration is decorative, so it is hidden from accessibility services and has no
        // description.
        image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        image.setContentDescription(null);

        background(details, CARD, BORDER, 18);
        padding(details, 16, 10, 16, 12);
        linear(details, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 12);
        // Labels follow the device's first locale through tr; the VIN label is the same in every
        // language and uses a monospace value font.
        field((TextView) brand, tr(scroll, "Marke", "Make", "Марка"), 18f, false);
        field(model, tr(scroll, "Modell", "Model", "Модель"), 15f, false);
        field(year, tr(scroll, "Modelljahr", "Model year", "Модельный год"), 16f, false);
        field(vin, "VIN", 14f, true);
        // The plate field is optional and only gets colors and font, not a label row.
        TextView plate = text(scroll, "tv_plate_info");
        if (plate != null) typography(plate, WHITE, 14f, REGULAR);

        // The quick action is disabled, hidden and removed from the accessibility tree, together
        // with its descendants.
        disable(quickAction);
        if (quickAction.getVisibility() != View.GONE) quickAction.setVisibility(View.GONE);
        quickAction.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        linear(actionRow, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0);
        padding(actionRow, 0, 0, 0, 0);
        linear(diagnoseAction, LinearLayout.LayoutParams.MATCH_PARENT,
                dp(scroll, 64f), 0f, 0, 0, 0, 0);
        // The state-list background is installed only once, so its corner radius is computed from
        // the density at that time.
        if (!(diagnoseAction.getBackground() instanceof ActionBackground)) {
            diagnoseAction.setBackground(new ActionBackground(dp(scroll, 16f)));
        }
        padding(diagnoseAction, 16, 0, 16, 0);
        ((android.widget.RelativeLayout) diagnoseAction).setGravity(Gravity.NO_GRAVITY);

        ImageView diagnoseDrawable = (ImageView) diagnoseIcon;
        // If the diagnose text already equals the app's data_collection_1 string, the original
        // icon and text are kept. Otherwise the vector icon and a localized label replace them.
        int localizedDiagnoseResource = scroll.getResources().getIdentifier(
                "data_collection_1", "string", "com.elvatro.app");
        boolean coreTextFound = localizedDiagnoseResource != 0 &&
                scroll.getResources().getString(localizedDiagnoseResource)
                        .contentEquals(diagnose.getText());
        if (!coreTextFound && !(diagnoseDrawable.getDrawable() instanceof DiagnosisIcon)) {
            diagnoseDrawable.setImageDrawable(new DiagnosisIcon());
        }
        diagnoseDrawable.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The icon is 30dp square, aligned to the parent's left edge and, through relative,
        // centered vertically.
        relative(diagnoseDrawable, dp(scroll, 30f), dp(scroll, 30f),
                RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE, 0);

        String fullDiagnoseText = coreTextFound
                ? diagnose.getText().toString()
                : tr(scroll, "Diagnose starten", "Start diagnosis", "Начать диагностику");
        // Setting text only when it differs avoids a new text layout on every call.
        if (!fullDiagnoseText.contentEquals(diagnose.getText())) {
            diagnose.setText(fullDiagnoseText);
        }
        typography(diagnose, WHITE, 16f, MEDIUM);
        diagnose.setGravity(Gravity.CENTER_VERTICAL);
        // Allows the label to wrap to two lines without an ellipsis.
        if (diagnose.getMaxLines() != 2) diagnose.setMaxLines(2);
        if (diagnose.getEllipsize() != null) diagnose.setEllipsize(null);
        // Places the label right of the icon with a 12dp gap, filling the rest of the action's
        // width.
        relative(diagnose, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.RIGHT_OF,
                diagnoseDrawable.getId(), dp(scroll, 12f));
        // A null description counts as empty, so the first call always copies the visible label
        // into the action's description.
        String accessibleText = diagnoseAction.getContentDescription() == null
                ? "" : diagnoseAction.getContentDescription().toString();
        if (!fullDiagnoseText.contentEquals(accessibleText)) {
            diagnoseAction.setContentDescription(fullDiagnoseText);
        }
    }

    /**
     * Turns the value's parent row into a vertical label-over-value stack. The row must be a
     * LinearLayout, which apply checks before calling.
     */
    private static void field(TextView text, String label, float textSize, boolean monospace) {
        LinearLayout row = (LinearLayout) parent(text);
        orientation(row, LinearLayout.VERTICAL);
        row.setGravity(Gravity.LEFT);
        padding(row, 0, 6, 0, 6);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Only sibling TextViews without an id are treated as the label. The value itself and
            // siblings with ids keep their current style.
            if (child instanceof TextView && child != text && child.getId() == View.NO_ID) {
                TextView labelView = (TextView) child;
                if (!label.contentEquals(labelView.getText())) labelView.setText(label);
                typography(labelView, MUTED, 11f, REGULAR);
                padding(labelView, 0, 0, 0, 3);
                linear(labelView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0);
            }
        }

        typography(text, WHITE, textSize, monospace ? Typeface.MONOSPACE : MEDIUM);
        padding(text, 0, 0, 0, 0);
        if (text.getMinWidth() != 0) text.setMinWidth(0);
        if (text.getMinimumWidth() != 0) text.setMinimumWidth(0);
        // Removes the line limit so that long values, such as a VIN on a narrow screen, wrap
        // instead of being cut.
        if (text.getMaxLines() != Integer.MAX_VALUE) {
            text.setSingleLine(false);
            text.setMaxLines(Integer.MAX_VALUE);
        }
        if (text.getEllipsize() != null) text.setEllipsize(null);
        linear(text, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0);
    }

    /**
     * Works through the view and all its descendants, so no child of a hidden group stays
     * clickable or focusable.
     */
    private static void disable(View view) {
        if (view.hasOnClickListeners()) view.setOnClickListener(null);
        if (view.isEnabled()) view.setEnabled(false);
        if (view.isClickable()) view.setClickable(false);
        if (view.isLongClickable()) view.setLongClickable(false);
        if (view.isFocusable()) view.setFocusable(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) disable(group.getChildAt(i));
        }
    }

    private static View named(View root, String name) {
        // Resolves ids by name in the com.elvatro.app package. An unknown name gives 0 and maps to
        // null without a search.
        int id = root.getResources().getIdentifier(name, "id", "com.elvatro.app");
        return id == 0 ? null : root.findViewById(id);
    }

    private static TextView text(View root, String name) {
        View view = named(root, name);
        return view instanceof TextView ? (TextView) view : null;
    }

    private static View parent(View view) {
        // Returns null for null input and at the top of the tree, where the parent is not a View.
        return view == null || !(view.getParent() instanceof View) ? null : (View) view.getParent();
    }

    /**
     * For each ancestor of left, starting at its parent, scans every ancestor of right; the first
     * match is the nearest shared ancestor. Neither view itself is ever returned.
     */
    private static View common(View left, View right) {
        View parent = parent(left);
        while (parent != null) {
            View other = parent(right);
            while (other != null) {
                if (parent == other) return parent;
                other = parent(other);
            }
            parent = parent(parent);
        }
        return null;
    }

    private static float density(View view) {
        return view.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts dp to whole pixels, for example 16dp at density 2.75 gives 44px.
     */
    private static int dp(View view, float value) {
        return Math.round(value * density(view));
    }

    private static void orientation(LinearLayout view, int value) {
        if (view.getOrientation() != value) view.setOrientation(value);
    }

    /**
     * All four values are in dp and are compared in pixels, so an unchanged padding causes no new
     * layout request.
     */
    private static void padding(View view, int left, int top, int right, int bottom) {
        int l = dp(view, left), t = dp(view, top), r = dp(view, right), b = dp(view, bottom);
        if (view.getPaddingLeft() != l || view.getPaddingTop() != t ||
                view.getPaddingRight() != r || view.getPaddingBottom() != b) {
            view.setPadding(l, t, r, b);
        }
    }

    private static void typography(TextView text, int color, float sp, Typeface face) {
        if (text.getCurrentTextColor() != color) text.setTextColor(color);
        // getTextSize returns pixels, so the target is converted with scaledDensity before
        // comparing, while setTextSize takes sp. For example, 16sp at scaled density 3 is 48px.
        float target = sp * text.getResources().getDisplayMetrics().scaledDensity;
        if (text.getTextSize() != target) text.setTextSize(sp);
        // Compared by reference, so a view whose Typeface is an equal but separate object still
        // gets set.
        if (text.getTypeface() != face) text.setTypeface(face);
    }

    /**
     * A plain color is set only when the current background is not a ColorDrawable of that exact
     * color.
     */
    private static void color(View view, int color) {
        if (!(view.getBackground() instanceof ColorDrawable) ||
                ((ColorDrawable) view.getBackground()).getColor() != color) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Keeps any existing CardBackground unchanged, even one with other colors or radius, so the
     * first call's values remain.
     */
    private static void background(View view, int fill, int stroke, int radius) {
        if (!(view.getBackground() instanceof CardBackground)) {
            view.setBackground(new CardBackground(
                    fill, stroke, dp(view, radius), dp(view, 1f)));
        }
    }

    /**
     * Views whose parent is not a LinearLayout are skipped silently. Margins are given in dp, and
     * params are written back only when something differs, because setLayoutParams requests a new
     * layout.
     */
    private static void linear(View view, int width, int height, float weight,
                               int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
        int l = dp(view, left), t = dp(view, top), r = dp(view, right), b = dp(view, bottom);
        if (p.width == width && p.height == height && p.weight == weight &&
                p.leftMargin == l && p.topMargin == t &&
                p.rightMargin == r && p.bottomMargin == b) return;
        p.width = width;
        p.height = height;
        p.weight = weight;
        p.leftMargin = l;
        p.topMargin = t;
        p.rightMargin = r;
        p.bottomMargin = b;
        view.setLayoutParams(p);
    }

    /**
     * The expected state is the given rule set to anchor, CENTER_VERTICAL set, every other rule
     * clear, and only a left margin. Any difference replaces the params completely, dropping any
     * other rules.
     */
    private static void relative(View view, int width, int height, int rule, int anchor,
                                 int startMargin) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams current = (RelativeLayout.LayoutParams) view.getLayoutParams();
            boolean same = current.width == width && current.height == height &&
                    current.leftMargin == startMargin && current.topMargin == 0 &&
                    current.rightMargin == 0 && current.bottomMargin == 0;
            int[] rules = current.getRules();
            for (int i = 0; same && i < rules.length; i++) {
                // Builds the expected value for each rule slot so that a leftover rule from the
                // original layout also counts as a difference.
                int expected = i == rule ? anchor
                        : i == RelativeLayout.CENTER_VERTICAL ? RelativeLayout.TRUE : 0;
                if (rules[i] != expected) same = false;
            }
            if (same) return;
        }
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
        p.leftMargin = startMargin;
        p.addRule(rule, anchor);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(p);
    }

    /**
     * Uses only the language of the first configured locale: German and Russian get their strings,
     * and every other language gets English.
     */
    private static String tr(View view, String de, String en, String ru) {
        String language = view.getResources().getConfiguration().getLocales().get(0).getLanguage();
        if ("de".equals(language)) return de;
        if ("ru".equals(language)) return ru;
        return en;
    }

    private static final class CardBackground extends GradientDrawable {
        CardBackground(int fill, int stroke, int radius, int width) {
            setColor(fill);
            setCornerRadius(radius);
            setStroke(width, stroke);
        }
    }

    /**
     * StateListDrawable uses the first entry that matches, so disabled comes before pressed,
     * pressed before focused, and the empty state set last as the default.
     */
    private static final class ActionBackground extends StateListDrawable {
        ActionBackground(int radius) {
            addState(new int[]{-android.R.attr.state_enabled},
                    new CardBackground(0xFF173464, 0xFF2B4670, radius, 1));
            addState(new int[]{android.R.attr.state_pressed},
                    new CardBackground(0xFF124ACA, 0xFF77A8FF, radius, 1));
            addState(new int[]{android.R.attr.state_focused},
                    new CardBackground(0xFF124ACA, 0xFFA7C7FF, radius, 2));
            addState(new int[0], new CardBackground(BLUE, 0xFF4C8CFF, radius, 1));
        }
    }

    /**
     * Draws a chip outline with a pulse line on a 32-by-32 grid, scaled to its bounds so it fits
     * any size.
     */
    private static final class DiagnosisIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.save();
            canvas.translate(b.left, b.top);
            // For example, 30dp at density 3 gives 90px bounds and a scale of 2.8125 per grid
            // unit.
            canvas.scale(b.width() / 32f, b.height() / 32f);
            paint.setColor(WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawRoundRect(new RectF(6f, 6f, 26f, 26f), 4f, 4f, paint);
            // x takes 10, 16 and 22, drawing three pins on each of the four sides of the square.
            for (int x = 10; x <= 22; x += 6) {
                canvas.drawLine(x, 2f, x, 6f, paint);
                canvas.drawLine(x, 26f, x, 30f, paint);
                canvas.drawLine(2f, x, 6f, x, paint);
                canvas.drawLine(26f, x, 30f, x, paint);
            }
            Path pulse = new Path();
            pulse.moveTo(9f, 17f);
            pulse.lineTo(12f, 17f);
            pulse.lineTo(14f, 12f);
            pulse.lineTo(18f, 21f);
            pulse.lineTo(20f, 16f);
            pulse.lineTo(23f, 16f);
            canvas.drawPath(pulse, paint);
            canvas.restore();
        }

        @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
        @Override public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }

    /**
     * Scales the shared illustration to fill its bounds and keeps its right edge aligned, cropping
     * the rest.
     */
    private static final class HeroDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        HeroDrawable(View view) {
            if (hero == null) {
                try (InputStream stream = view.getContext().getAssets().open("zenredor-home-hero.png")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each dimension, so the bitmap holds a quarter of
                    // the asset's pixels.
                    options.inSampleSize = 2;
                    hero = BitmapFactory.decodeStream(stream, null, options);
                } catch (IOException e) {
                    Log.w("ZENREDOR-UI", "Vehicle illustration unavailable", e);
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Bitmap source = hero;
            // Draws nothing when the asset could not be decoded.
            if (source == null) return;
            Rect b = getBounds();
            // The larger of the two ratios covers the whole area. For example, bounds of 400x200
            // and a 300x300 bitmap give scale 1.333, a 400x400 image drawn from y -100 to 300,
            // clipped to the bounds.
            float scale = Math.max(b.width() / (float) source.getWidth(),
                    b.height() / (float) source.getHeight());
            float width = source.getWidth() * scale;
            float height = source.getHeight() * scale;
            canvas.save();
            canvas.clipRect(b);
            canvas.drawBitmap(source, null, new RectF(
                    b.right - width, b.centerY() - height / 2f,
                    b.right, b.centerY() + height / 2f), paint);
            canvas.restore();
        }

        @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
        @Override public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }
}
