/*
 * Restyles an already inflated VIN scan screen in a dark graphite theme and can add a preparation
 * hint card to it. apply finds the tagged screen root and looks up its fields by resource name in
 * the product package. It stops if any required field is missing; otherwise it paints the
 * containers graphite, turns the value fields into bordered cards and mutes the label texts. The
 * style helpers compare against the current state before setting anything, so repeated calls leave
 * matching views untouched. On each call the hint is either inserted or updated, or removed,
 * depending on the request, the free height and the keyboard state.
 */
package com.elvatro.visual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatro.connection.AdapterStore;

public final class ZenredorVinPageStyle {
    /**
     * The screen root is recognised only by this tag, either on rootView itself or on one of its
     * descendants.
     */
    private static final String AUTO_VIN_TAG = "elvatro_native_autovin";
    /**
     * Field ids are resolved in this package's resources, whatever package the passed view's
     * context belongs to.
     */
    private static final String PRODUCT_PACKAGE = "com.elvatro.app";
    /**
     * Marks the inserted hint so later calls find and update or remove it instead of adding a
     * second one.
     */
    private static final String PREPARATION_TAG = "zenredor_vin_preparation_hint";

    /**
     * ARGB colours; ensureGraphite compares backgrounds against GRAPHITE exactly.
     */
    private static final int GRAPHITE = 0xFF090E15;
    private static final int CARD = 0xFF111923;
    private static final int BORDER = 0xFF304153;
    private static final int MUTED = 0xFFBAC8DA;
    private static final int WHITE = 0xFFF3F6FB;
    private static final int BLUE = 0xFF1762FF;

    /**
     * Created once and shared, because setTypeface compares by reference and can only skip when
     * these same instances are reused.
     */
    private static final Typeface MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    private static final Typeface REGULAR = Typeface.create("sans-serif", Typeface.NORMAL);

    private ZenredorVinPageStyle() {
    }

    /**
     * rootView may be null. showPreparationHint is only a request; hasRoom decides whether the
     * hint is actually shown.
     */
    public static void apply(View rootView, boolean showPreparationHint) {
        View autoVin = autoVinRoot(rootView);
        if (autoVin == null) return;

        View title = named(autoVin, "tv_vin_scan_title");
        View vin = named(autoVin, "tv_vin_show");
        View vinInfo = named(autoVin, "tv_vin_info");
        View plate = named(autoVin, "tv_plate_info");
        View brand = named(autoVin, "tv_brand_info");
        View mode = named(autoVin, "tv_mode_info");
        View year = named(autoVin, "tv_year_info");
        // The plate field is optional and not checked; if any of the other six is missing, nothing
        // at all is styled.
        if (title == null || vin == null || vinInfo == null || brand == null || mode == null || year == null) {
            return;
        }

        ensureGraphite(autoVin);
        // Paints every container between these fields and the screen root, so no lighter parent
        // background shows around the cards.
        styleAncestors(title, autoVin);
        styleAncestors(vinInfo, autoVin);
        styleAncestors(brand, autoVin);
        styleTitle(title);
        styleValue(vin);
        styleValue(vinInfo);
        if (plate != null) styleValue(plate);
        styleValue(brand);
        styleValue(mode);
        styleValue(year);
        // The title must come first, because styleFieldLabels treats the first argument specially.
        styleFieldLabels(title, vinInfo, plate, brand, mode, year);

        // May be null; hasRoom treats a missing keyboard like a hidden one.
        View dataKeyboard = named(autoVin, "car_keyboard_view_parent");
        if (showPreparationHint && hasRoom(autoVin, dataKeyboard)) {
            showPreparationHint(autoVin, brand);
        } else {
            removePreparationHint(autoVin);
        }
    }

    private static View autoVinRoot(View rootView) {
        if (rootView == null) return null;
        if (AUTO_VIN_TAG.equals(rootView.getTag())) return rootView;
        View tagged = rootView.findViewWithTag(AUTO_VIN_TAG);
        if (tagged != null && AUTO_VIN_TAG.equals(tagged.getTag())) {
            return tagged;
        }
        return null;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and null is returned in that case.
     */
    private static View named(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", PRODUCT_PACKAGE);
        if (id == 0) return null;
        return root.findViewById(id);
    }

    // Paints every view group from the given view up to and including the root.
    private static void styleAncestors(View view, View root) {
        // The walk ends at root. If root is not an ancestor, it goes on to the top of the
        // hierarchy and paints every group on the way.
        for (View current = view; current != null; current = parentView(current)) {
            if (current instanceof ViewGroup) {
                ensureGraphite(current);
            }
            if (current == root) {
                return;
            }
        }
    }

    private static void styleTitle(View view) {
        if (!(view instanceof TextView)) return;
        TextView title = (TextView) view;
        setTextColor(title, WHITE);
        setTypeface(title, MEDIUM);
    }

    /**
     * A value field becomes a card with a 10 dp radius and a BORDER stroke, 8 dp padding on all
     * sides and at least 36 dp of height. An existing larger minimum is kept. At density 2 this
     * means 16 px padding and a 72 px minimum.
     */
    private static void styleValue(View view) {
        ensureCard(view, 10, BORDER);
        int padding = dp(view.getContext(), 8);
        setPadding(view, padding, padding, padding, padding);
        int minHeight = dp(view.getContext(), 36);
        if (view.getMinimumHeight() < minHeight) {
            view.setMinimumHeight(minHeight);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            setTextColor(text, WHITE);
            setTypeface(text, MEDIUM);
            // Only empty fields get the dash placeholder, in the muted colour, so a field with no
            // value still shows something.
            if (text.getText() == null || text.getText().length() == 0) {
                if (text.getHint() == null || !"—".contentEquals(text.getHint())) {
                    text.setHint("—");
                }
                if (text.getCurrentHintTextColor() != MUTED) {
                    text.setHintTextColor(MUTED);
                }
            }
        }
    }

    // The first view is the title; its siblings and the fields themselves keep their colors.
    private static void styleFieldLabels(View ...pairs) {
        // For each field, every other TextView in the same parent is muted. The field itself and
        // the title stay as they are. Null entries, such as a missing plate, are skipped.
        for (View pair : pairs) {
            if (pair == null) continue;
            View parent = parentView(pair);
            if (!(parent instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(child instanceof TextView)) continue;
                if (child == pair || child == pairs[0]) continue;
                setTextColor((TextView) child, MUTED);
            }
        }
    }

    /**
     * The height is measured in dp and must reach 420 in portrait or 440 in landscape. Font
     * scaling above 1 raises this need, and scaling below 1 never lowers it. Example: 1800 px at
     * density 2 gives 900 dp, while landscape with fontScale 1.3 needs 572, so the result is true.
     * A root that has not been laid out yet has height 0 and gets false.
     */
    private static boolean hasRoom(View root, View keyboard) {
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) return false;
        float density = root.getResources().getDisplayMetrics().density;
        int heightDp = Math.round(root.getHeight() / density);
        boolean landscape = root.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int requiredDp = landscape ? 440 : 420;
        int fontDp = Math.round(requiredDp * Math.max(1f, root.getResources().getConfiguration().fontScale));
        return heightDp >= fontDp;
    }

    /**
     * Returns null when the parent is not a View, as at the top of a window.
     */
    private static View parentView(View child) {
        ViewParent parent = child.getParent();
        return parent instanceof View ? (View) parent : null;
    }

    /**
     * An existing hint only gets its text refreshed and its card background re-applied. A tagged
     * view that is not a TextView is left alone, and no second hint is added.
     */
    private static void showPreparationHint(View root, View brandInfo) {
        View existing = root.findViewWithTag(PREPARATION_TAG);
        if (existing instanceof TextView) {
            TextView hint = (TextView) existing;
            String text = preparationText(root.getContext());
            if (!text.contentEquals(hint.getText())) {
                hint.setText(text);
            }
            ensureCard(hint, 8, BLUE);
            return;
        }
        if (existing != null) return;

        // The hint can only be inserted when the brand field, its row, that row's container and
        // the content container above it are all nested LinearLayouts. Otherwise nothing is added.
        View rowCard = parentView(brandInfo);
        if (!(rowCard instanceof LinearLayout)) return;
        View bottom = parentView(rowCard);
        if (!(bottom instanceof LinearLayout)) return;
        View content = parentView(bottom);
        if (!(content instanceof LinearLayout)) return;

        TextView hint = new TextView(root.getContext());
        hint.setTag(PREPARATION_TAG);
        hint.setText(preparationText(root.getContext()));
        setTextColor(hint, MUTED);
        hint.setTextSize(12f);
        setTypeface(hint, REGULAR);
        hint.setLineSpacing(dp(root.getContext(), 2), 1f);
        int padding = dp(root.getContext(), 12);
        hint.setPadding(padding, dp(root.getContext(), 9), padding, dp(root.getContext(), 9));
        ensureCard(hint, 8, BLUE);
        hint.setClickable(false);
        hint.setFocusable(false);
        hint.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        LinearLayout layout = (LinearLayout) content;
        // Inserts the hint directly after the container that holds the brand row.
        int index = Math.max(0, layout.indexOfChild(bottom) + 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(root.getContext(), 8);
        params.topMargin = dp(root.getContext(), 6);
        params.rightMargin = dp(root.getContext(), 8);
        params.bottomMargin = dp(root.getContext(), 10);
        layout.addView(hint, index, params);
    }

    /**
     * Removes only the first view carrying the tag.
     */
    private static void removePreparationHint(View root) {
        View existing = root.findViewWithTag(PREPARATION_TAG);
        if (existing == null) return;
        ViewParent parent = existing.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(existing);
        }
    }

    /**
     * English and Russian are chosen explicitly; any other language value, including null, falls
     * back to German.
     */
    private static String preparationText(Context context) {
        String language = AdapterStore.language(context);
        if ("en".equals(language)) {
            return "Preparation: ignition on, engine off. Check voltage; use voltage support if needed.";
        }
        if ("ru".equals(language)) {
            return "Подготовка: включите зажигание, двигатель не запускайте. Проверьте напряжение; при необходимости используйте поддержку питания.";
        }
        return "Vorbereitung: Zündung an, Motor aus. Spannung prüfen; bei Bedarf Spannungsstützung verwenden.";
    }

    /**
     * Skips the call when the background is already a graphite ColorDrawable, so the drawable is
     * not replaced on every pass.
     */
    private static void ensureGraphite(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == GRAPHITE) {
            return;
        }
        view.setBackgroundColor(GRAPHITE);
    }

    /**
     * The comparison uses pixel values, so after a density change the card is rebuilt with the new
     * sizes.
     */
    private static void ensureCard(View view, int radiusDp, int strokeColor) {
        int radius = dp(view.getContext(), radiusDp);
        int strokeWidth = dp(view.getContext(), 1);
        Drawable background = view.getBackground();
        if (background instanceof CardDrawable &&
                ((CardDrawable) background).matches(radius, strokeWidth, strokeColor)) {
            return;
        }
        view.setBackground(new CardDrawable(radius, strokeWidth, strokeColor));
    }

    private static void setTextColor(TextView view, int color) {
        if (view.getCurrentTextColor() != color) {
            view.setTextColor(color);
        }
    }

    private static void setTypeface(TextView view, Typeface typeface) {
        if (view.getTypeface() != typeface) {
            view.setTypeface(typeface);
        }
    }

    private static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view.getPaddingLeft() != left
                || view.getPaddingTop() != top
                || view.getPaddingRight() != right
                || view.getPaddingBottom() != bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Rounds to whole pixels; for example, 8 dp at density 2.75 gives 22 px.
     */
    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Keeps its construction values so that matches can compare them without reading state back
     * from the GradientDrawable.
     */
    private static final class CardDrawable extends GradientDrawable {
        private final int radius;
        private final int stroke;
        private final int strokeColor;

        CardDrawable(int radius, int stroke, int strokeColor) {
            this.radius = radius;
            this.stroke = stroke;
            this.strokeColor = strokeColor;
            // Every card shares the CARD fill; only the radius and stroke differ between value
            // fields and the hint.
            setColor(CARD);
            setCornerRadius(radius);
            setStroke(stroke, strokeColor);
        }

        boolean matches(int radius, int stroke, int strokeColor) {
            return this.radius == radius &&
                    this.stroke == stroke &&
                    this.strokeColor == strokeColor;
        }
    }
}
