/*
 * Builds the home screen as a scrollable view tree in code and rebuilds it only when width,
 * height, font scale or language change; otherwise it just refreshes the status and support texts.
 * Attach, size and configuration events all go through schedule, which posts a single render.
 * Render compares the current inputs with the last rendered ones, then either calls refresh or
 * clears and rebuilds every child. One shared listener on two preference files triggers refresh;
 * it is registered on attach and removed on detach. Each tappable surface reports its id to the
 * Actions callback, while small Drawable and View subclasses draw icons and the logo from
 * statically cached artwork.
 */
package com.elvatro.visual;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatro.connection.AdapterStore;

import java.io.IOException;
import java.io.InputStream;

/** Home screen with the ZENREDOR artwork and the navigation cards. */
public final class ZenredorHomeSurface extends FrameLayout {
    /**
     * Receives the id bound to a tapped surface: "settings", "auto", "manual", "history",
     * "services", "updates", "support" or "database".
     */
    public interface Actions { void open(String id); }

    /**
     * ARGB colours, all fully opaque because the alpha byte is 0xff.
     */
    private static final int BG = 0xff090e15, CARD = 0xff111923, BLUE = 0xff1762ff, BORDER = 0xff304153;
    private static final int WHITE = 0xfff3f6fb, MUTED = 0xffbac8da;
    /**
     * Shared by every instance and filled lazily by bitmap() under the class lock, so each asset
     * is decoded at most once while decoding succeeds.
     */
    private static Bitmap heroBitmap, iconBitmap;

    private final Actions actions;
    /**
     * These references point into the current view tree; render nulls them before rebuilding and
     * card or introduction set them again, so refresh only writes into views that are attached.
     */
    private TextView status;
    private TextView supportSubtitle;
    private View supportCard;
    /**
     * True while a render is posted but has not yet run, so several events in one frame collapse
     * into one render.
     */
    private boolean scheduled;
    /**
     * Inputs the current tree was built for. Width starts at 0 and render returns early for a zero
     * width, so the first render that runs always rebuilds.
     */
    private int renderedWidth, renderedHeight;
    private float renderedFont;
    private String renderedLanguage = "";
    /**
     * Any key in either file triggers it; posting runs refresh later on the view's message queue
     * instead of inside the preference callback.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener updates = (preferences, key) -> post(this::refresh);

    /**
     * No children are built here; the first tree appears after attach, once the view has a nonzero
     * size.
     */
    public ZenredorHomeSurface(Context context, Actions actions) {
        super(context);
        this.actions = actions;
        setTag("zenredor_home_surface");
        setBackgroundColor(BG);
        setSoundEffectsEnabled(false);
        setFitsSystemWindows(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; for example, 12 dp at density 2.75
     * gives 33 px.
     */
    private int dp(float value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    private String language() { return AdapterStore.language(getContext()); }

    /**
     * Returns Russian for "ru", English for "en" and German for any other value, including null,
     * because equals is called on the literal.
     */
    private String tr(String de, String en, String ru) {
        String language = language();
        return "ru".equals(language) ? ru : "en".equals(language) ? en : de;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One listener instance serves both files and is also used for removal; SharedPreferences
        // holds listeners only weakly, so the field keeps it alive.
        getContext().getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(updates);
        AdapterStore.prefs(getContext()).registerOnSharedPreferenceChangeListener(updates);
        schedule();
    }

    /**
     * Both unregistrations mirror onAttachedToWindow so that a detached surface stops posting
     * refreshes.
     */
    @Override protected void onDetachedFromWindow() {
        getContext().getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(updates);
        AdapterStore.prefs(getContext()).unregisterOnSharedPreferenceChangeListener(updates);
        super.onDetachedFromWindow();
    }

    /**
     * Only schedules; render decides whether the new size actually requires a rebuild.
     */
    @Override protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        schedule();
    }

    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        schedule();
    }

    /**
     * The flag is cleared inside the posted task before render runs, so a schedule call made
     * during render posts a fresh pass rather than being dropped.
     */
    private void schedule() {
        if (scheduled) return;
        scheduled = true;
        post(() -> { scheduled = false; render(); });
    }

    /**
     * Every label is baked in at build time, so a language change needs a full rebuild through
     * schedule; otherwise only the status line and the support texts are updated in place.
     */
    public void refresh() {
        if (!renderedLanguage.equals(language())) {
            schedule();
            return;
        }
        // Null before the first successful render, when there is no status line to update yet.
        if (status != null) {
            status.setText(AdapterStore.registered(getContext())
                    ? tr("Bereit für dein Fahrzeug", "Ready for your vehicle", "Готово к диагностике")
                    : tr("VCI in den Einstellungen hinzufügen", "Add a VCI in settings", "Добавьте VCI в настройках"));
        }
        // The unread counter is read from the support file under the adapter serial followed by
        // ".unread"; for serial "A1" the key is "A1.unread". Math.max turns a stored negative
        // count into 0.
        String serial = AdapterStore.prefs(getContext()).getString("serial", "");
        int unread = Math.max(0, getContext().getSharedPreferences("ELVATRO_SUPPORT_UI", Context.MODE_PRIVATE)
                .getInt(serial + ".unread", 0));
        String sub = tr("Nachrichten und Hilfe", "Messages and help", "Сообщения и помощь");
        // A positive count replaces the default subtitle; for example, 3 in English gives "3 new
        // messages".
        if (unread > 0) sub = unread + tr(" neue Nachrichten", " new messages", " новых сообщений");
        if (supportSubtitle != null) supportSubtitle.setText(sub);
        // The title comes first, so a screen reader announces, for example, "Support. 3 new
        // messages".
        if (supportCard != null) supportCard.setContentDescription(
                tr("Support", "Support", "Поддержка") + ". " + sub);
    }

    /**
     * Does nothing while the view is unsized. If size, font scale and language all match the last
     * build, it only refreshes text. Otherwise it discards the whole tree and builds either the
     * wide two-column layout or the narrow single column.
     */
    private void render() {
        if (getWidth() <= 0 || getHeight() <= 0) return;
        float font = getResources().getConfiguration().fontScale;
        String language = language();
        if (renderedWidth == getWidth() && renderedHeight == getHeight() && renderedFont == font
                && renderedLanguage.equals(language)) { refresh(); return; }
        // The snapshot is stored before building, so the refresh at the end sees a matching
        // language and does not schedule another rebuild.
        renderedWidth = getWidth(); renderedHeight = getHeight(); renderedFont = font; renderedLanguage = language;
        removeAllViews();
        supportSubtitle = null;
        status = null;
        supportCard = null;

        // Width in dp. The wide layout needs landscape and at least 560 dp; for example, 1600x720
        // px at density 2.0 is 800 dp, so it is wide. Below 365 dp the paired cards shrink their
        // minimum height from 152 to 140 dp.
        float dp = getWidth() / getResources().getDisplayMetrics().density;
        boolean wide = getWidth() > getHeight() && dp >= 560;
        boolean denseCards = dp < 365;
        ScrollView scroll = new ScrollView(getContext());
        // Fill-viewport lets the column stretch to the screen height when the content is shorter
        // than the screen.
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setTag("zenredor_home_scroll");
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout root = column();
        root.setPadding(dp(wide ? 20 : 16), dp(wide ? 8 : 12), dp(wide ? 20 : 16), dp(16));
        scroll.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root.addView(header(wide), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(wide ? 44 : 50)));
        if (wide) {
            // Wide layout: the left column (weight 0.47) holds the introduction and hero, and the
            // right column (0.53) holds the cards, with a 14 dp gap between them.
            LinearLayout body = row(); LinearLayout.LayoutParams bodyP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bodyP.topMargin = dp(8); root.addView(body, bodyP);
            LinearLayout left = column(), right = column();
            LinearLayout.LayoutParams leftP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.47f); leftP.rightMargin = dp(14);
            body.addView(left, leftP); body.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.53f));
            left.addView(introduction(true)); left.addView(hero(true), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Grid card minimum height is the screen height in dp minus 86, halved, then clamped
            // to 110..144. For example, 360 dp gives (360-86)/2 = 137, and 400 dp gives 157,
            // clamped to 144.
            int gridHeight = Math.max(110, Math.min(144, (int) ((getHeight() / getResources().getDisplayMetrics().density - 86) / 2)));
            // Icon indexes 0 to 3 select quarters of the icon sheet, while 4 and 5 select the
            // vector database and maintenance symbols.
            addPair(right, card("manual", 0, true, gridHeight), card("history", 1, true, gridHeight));
            space(right, 10); right.addView(wideCard("services", 5)); space(right, 10);
            addPair(right, card("updates", 2, true, gridHeight), card("support", 3, true, gridHeight));
            space(right, 10); right.addView(wideCard("database", 4));
        } else {
            // Narrow layout: one column with the intro, the hero, one paired row, then four
            // full-width cards.
            root.addView(introduction(false)); root.addView(hero(false), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); space(root, 10);
            addPair(root, card("manual", 0, false, denseCards ? 140 : 152), card("history", 1, false, denseCards ? 140 : 152));
            space(root, 10); root.addView(wideCard("services", 5)); space(root, 10); root.addView(wideCard("updates", 2));
            space(root, 10); root.addView(wideCard("support", 3)); space(root, 10); root.addView(wideCard("database", 4));
        }
        // Fills the status line and the support subtitle, which the build leaves empty or at their
        // default text.
        refresh();
    }

    /**
     * The logo takes all remaining width through weight 1, and the gear keeps a fixed 48x44 dp
     * touch target.
     */
    private LinearLayout header(boolean wide) {
        LinearLayout header = row(); header.setGravity(Gravity.CENTER_VERTICAL);
        View logo = new BrandView(getContext());
        logo.setContentDescription("ZENREDOR");
        header.addView(logo, new LinearLayout.LayoutParams(0, dp(40), 1));
        FrameLayout gear = new FrameLayout(getContext());
        gear.setBackground(surface(false)); gear.setTag("zenredor_home_action_settings");
        // true selects the gear shape of Symbol rather than the chevron.
        ImageView gearIcon = new ImageView(getContext()); gearIcon.setImageDrawable(new Symbol(true));
        gear.addView(gearIcon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        bind(gear, "settings", tr("Einstellungen", "Settings", "Настройки")); header.addView(gear, new LinearLayout.LayoutParams(dp(48), dp(44)));
        return header;
    }

    /**
     * Creates the status line and stores it in the field; its text is set later by refresh.
     */
    private LinearLayout introduction(boolean wide) {
        LinearLayout box = column(); box.setPadding(0, dp(wide ? 0 : 10), 0, dp(wide ? 8 : 12));
        box.addView(text(tr("Deine Diagnose.", "Your diagnostics.", "Ваша диагностика."), wide ? 22 : 29, true));
        status = text("", 12, false); status.setTextColor(MUTED); status.setPadding(dp(12), dp(3), 0, 0);
        GradientDrawable dot = new GradientDrawable(); dot.setColor(0xff7d96b8); dot.setShape(GradientDrawable.OVAL);
        // setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size,
        // so without setBounds the dot would not show.
        dot.setBounds(0, 0, dp(5), dp(5)); status.setCompoundDrawables(dot, null, null, null);
        status.setCompoundDrawablePadding(dp(7)); status.setPadding(0, dp(4), 0, 0); box.addView(status);
        return box;
    }

    /**
     * The hero card has the artwork on top and a caption with a blue round arrow beneath it;
     * tapping it opens "auto".
     */
    private FrameLayout hero(boolean wide) {
        FrameLayout hero = new FrameLayout(getContext());
        hero.setTag("zenredor_home_action_auto");
        hero.setBackground(surface(true));
        // Clips the image to the background's outline so that its corners follow the 12 dp radius,
        // while the 1 dp padding leaves the stroke visible.
        hero.setClipToOutline(true);
        hero.setPadding(dp(1), dp(1), dp(1), dp(1));
        LinearLayout content = column(); hero.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap(getContext(), true));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        float dp = getWidth() / getResources().getDisplayMetrics().density;
        // Image height in dp. Wide uses the screen height minus 174, clamped to 95..146. Narrow
        // uses 45% of the width minus 32 dp of side padding, clamped to 125..180; for example, 392
        // dp gives (392-32)*0.45 = 162.
        int heroHeight = wide ? Math.max(95, Math.min(146, (int) (getHeight() / getResources().getDisplayMetrics().density - 174)))
                : Math.max(125, Math.min(180, (int) ((dp - 32) * 0.45f)));
        content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(heroHeight)));
        LinearLayout caption = row(); caption.setGravity(Gravity.CENTER_VERTICAL); caption.setPadding(dp(13), dp(4), dp(10), dp(12));
        LinearLayout text = column();
        text.addView(text(tr("Automatisch verbinden", "Connect automatically", "Автоподключение"), wide ? 18 : 20, true));
        TextView sub = text(tr("Fahrzeug automatisch erkennen", "Identify your vehicle", "Определить автомобиль"), 12, false);
        sub.setTextColor(MUTED); sub.setPadding(0, dp(3), 0, 0); text.addView(sub);
        caption.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)); caption.addView(arrow(true), new LinearLayout.LayoutParams(dp(34), dp(34)));
        content.addView(caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The hero's description comes from the "auto" branch of labelsText, because its labels
        // are not produced by title or subtitle.
        bind(hero, "auto", labelsText("auto")); return hero;
    }

    /**
     * Vertical card with an icon above the labels and arrow. grid selects a 50 dp icon and a 14 sp
     * title instead of 78 dp and 15 sp, and minimumHeight is in dp.
     */
    private FrameLayout card(String id, int icon, boolean grid, int minimumHeight) {
        FrameLayout card = new FrameLayout(getContext()); card.setMinimumHeight(dp(minimumHeight)); card.setBackground(surface(false)); card.setTag("zenredor_home_action_" + id);
        LinearLayout content = column(); content.setPadding(dp(10), dp(4), dp(10), dp(12));
        content.addView(icon(icon), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(grid ? 50 : 78)));
        LinearLayout labels = column(); labels.addView(text(title(id), grid ? 14 : 15, true));
        TextView sub = text(subtitle(id), 11, false); sub.setTextColor(MUTED); sub.setPadding(0, dp(3), 0, 0); labels.addView(sub);
        LinearLayout bottom = row(); bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(labels, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(arrow(false), new LinearLayout.LayoutParams(dp(24), dp(30)));
        content.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); card.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bind(card, id, labelsText(id));
        // Each layout builds exactly one support card, either here or in wideCard, so refresh
        // always finds the one currently shown.
        if (id.equals("support")) { supportCard = card; supportSubtitle = sub; }
        return card;
    }

    /**
     * Horizontal card with a 76x65 dp icon, a weighted label column and a trailing arrow, at least
     * 78 dp tall.
     */
    private FrameLayout wideCard(String id, int icon) {
        FrameLayout card = new FrameLayout(getContext()); card.setTag("zenredor_home_action_" + id); card.setBackground(surface(false)); card.setMinimumHeight(dp(78));
        LinearLayout content = row(); content.setGravity(Gravity.CENTER_VERTICAL); content.setPadding(dp(10), dp(5), dp(12), dp(5));
        content.addView(icon(icon), new LinearLayout.LayoutParams(dp(76), dp(65)));
        LinearLayout labels = column(); labels.setPadding(dp(9), dp(4), dp(6), dp(4));
        labels.addView(text(title(id), 16, true)); TextView sub = text(subtitle(id), 12, false); sub.setTextColor(MUTED); sub.setPadding(0, dp(3), 0, 0); labels.addView(sub);
        content.addView(labels, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)); content.addView(arrow(false), new LinearLayout.LayoutParams(dp(30), dp(36)));
        card.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        bind(card, id, labelsText(id));
        if (id.equals("support")) { supportCard = card; supportSubtitle = sub; }
        return card;
    }

    /**
     * Any id not listed falls through to the support title; "database" is the same in every
     * language.
     */
    private String title(String id) {
        switch (id) {
            case "manual": return tr("Manuelle Auswahl", "Manual selection", "Ручной выбор");
            // The German title carries an explicit line break to split the long compound word.
            case "history": return tr("Diagnose-\ngeschichte", "Diagnostic history", "История диагностики");
            case "updates": return tr("Updates", "Updates", "Обновления");
            case "services": return tr("Wartung", "Maintenance", "Обслуживание");
            case "database": return "Database";
            default: return tr("Support", "Support", "Поддержка");
        }
    }

    private String subtitle(String id) {
        switch (id) {
            case "manual": return tr("Hersteller und Fahrzeug wählen", "Choose make and vehicle", "Выбрать марку и автомобиль");
            case "history": return tr("Berichte und letzte Diagnosen", "Reports and recent diagnoses", "Отчёты и диагностика");
            case "updates": return tr("Prüfen und installieren", "Check and install", "Проверить и установить");
            case "services": return tr("Sonderfunktionen wählen", "Choose service functions", "Выбрать сервисные функции");
            case "database": return tr("Fahrzeugdaten und Anfragen", "Vehicle data and requests", "Данные и запросы");
            default: return tr("Nachrichten und Hilfe", "Messages and help", "Сообщения и помощь");
        }
    }

    /**
     * Content description, usually title then subtitle joined with ". ".
     */
    private String labelsText(String id) {
        return id.equals("auto") ? tr("Automatisch verbinden. Fahrzeug automatisch erkennen", "Connect automatically. Identify your vehicle", "Автоподключение. Определить автомобиль")
                : title(id) + ". " + subtitle(id);
    }

    /**
     * Makes the view focusable and clickable for keyboard and accessibility, and routes taps to
     * the callback with the view's id; a null callback turns taps into no-ops.
     */
    private void bind(View target, String id, String description) {
        target.setContentDescription(description);
        target.setFocusable(true);
        target.setClickable(true);
        target.setSoundEffectsEnabled(false);
        target.setOnClickListener(v -> { if (actions != null) actions.open(id); });
    }

    /**
     * Cell 5 gives the maintenance symbol, 4 gives the database symbol, and any other value gives
     * that quarter of the icon sheet.
     */
    private ImageView icon(int cell) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(cell == 5 ? new MaintenanceSymbol() : cell == 4 ? new DatabaseSymbol() : new Atlas(getContext(), cell));
        icon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        return icon;
    }

    /**
     * Chevron with 8 dp padding on every side; the blue variant sits on a round BLUE background.
     */
    private ImageView arrow(boolean blue) {
        ImageView arrow = new ImageView(getContext()); arrow.setImageDrawable(new Symbol(false)); arrow.setPadding(dp(8), dp(8), dp(8), dp(8));
        if (blue) { GradientDrawable round = new GradientDrawable(); round.setShape(GradientDrawable.OVAL); round.setColor(BLUE); arrow.setBackground(round); }
        arrow.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO); return arrow;
    }

    /**
     * The size is in sp, because setTextSize defaults to that unit. "Bold" selects the medium
     * sans-serif family, not a bold style, and line spacing adds 1 dp per line.
     */
    private TextView text(String value, int sp, boolean bold) {
        TextView view = new TextView(getContext()); view.setText(value); view.setTextSize(sp); view.setTextColor(WHITE); view.setTypeface(Typeface.create("sans-serif" + (bold ? "-medium" : ""), Typeface.NORMAL)); view.setIncludeFontPadding(false);
        view.setLineSpacing(dp(1), 1f);
        view.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE); return view;
    }

    /**
     * Rounded card background inside a ripple. With a null mask the ripple is confined to the
     * shape layer, so presses stay inside the rounded corners. The hero gets a 1.4 dp blue stroke
     * and other cards a 0.7 dp border.
     */
    private Drawable surface(boolean blue) {
        GradientDrawable shape = new GradientDrawable(); shape.setColor(CARD); shape.setCornerRadius(dp(12)); shape.setStroke(dp(blue ? 1.4f : .7f), blue ? BLUE : BORDER);
        return new RippleDrawable(ColorStateList.valueOf(0x334881e8), shape, null);
    }

    private LinearLayout column() { LinearLayout value = new LinearLayout(getContext()); value.setOrientation(LinearLayout.VERTICAL); return value; }
    private LinearLayout row() { LinearLayout value = new LinearLayout(getContext()); value.setOrientation(LinearLayout.HORIZONTAL); return value; }
    /**
     * A 1 px wide empty view used purely as a vertical gap of the given dp height.
     */
    private void space(LinearLayout parent, int height) { parent.addView(new View(getContext()), new LinearLayout.LayoutParams(1, dp(height))); }
    /**
     * Two equal-weight halves separated by 10 dp. MATCH_PARENT children in a wrap-content row are
     * stretched to the taller one, so both cards end up the same height, and disabling baseline
     * alignment keeps their tops level.
     */
    private void addPair(LinearLayout parent, View left, View right) {
        LinearLayout pair = row(); pair.setBaselineAligned(false); LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1); l.rightMargin = dp(10);
        pair.addView(left, l); pair.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)); parent.addView(pair, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Draws one quarter of the shared icon sheet into the largest square centred in its bounds,
     * and draws nothing if the sheet failed to load.
     */
    private static final class Atlas extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Bitmap bitmap; private final int cell;
        Atlas(Context context, int cell) { bitmap = ZenredorHomeSurface.bitmap(context, false); this.cell = cell; }
        @Override public void draw(Canvas canvas) {
            if (bitmap == null) return;
            // The icon sheet is a 2x2 grid; draw the quarter for this cell.
            int col = cell % 2, row = cell / 2, w = bitmap.getWidth() / 2, h = bitmap.getHeight() / 2;
            // For example, a 512x512 decoded sheet gives w = h = 256, so cell 3 (col 1, row 1)
            // reads the source rectangle 256,256 to 512,512.
            Rect source = new Rect(col * w, row * h, col * w + w, row * h + h); Rect bounds = getBounds();
            // The centred square keeps the artwork unstretched; bounds of 300x140 give a side of
            // 140 placed 70 px either side of the centre.
            float side = Math.min(bounds.width(), bounds.height()); float left = bounds.centerX() - side / 2, top = bounds.centerY() - side / 2;
            canvas.drawBitmap(bitmap, source, new RectF(left, top, left + side, top + side), paint);
        }
        @Override public void setAlpha(int value) { paint.setAlpha(value); }
        @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }

    /**
     * Line icon drawn in a 24x24 unit space: a gear made of two circles and eight spokes, or a
     * right-pointing chevron.
     */
    private final class Symbol extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final boolean gear;
        Symbol(boolean gear) { this.gear = gear; }
        @Override public void draw(Canvas canvas) {
            Rect r = getBounds();
            canvas.save();
            canvas.translate(r.left, r.top);
            // Each axis is scaled separately, so non-square bounds stretch the symbol.
            canvas.scale(r.width() / 24f, r.height() / 24f);
            // Colour and stroke are set on every draw because the paint is shared between calls.
            paint.setColor(gear ? 0xffcad6e5 : WHITE);
            paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(2f); paint.setStrokeCap(Paint.Cap.ROUND); paint.setStrokeJoin(Paint.Join.ROUND);
            if (gear) {
                canvas.drawCircle(12,12,7,paint); canvas.drawCircle(12,12,2.5f,paint);
                // Each spoke runs from radius 10 to radius 7 at 45 degree steps, meeting the outer
                // circle.
                for(int i=0;i<8;i++){ canvas.save(); canvas.rotate(i*45,12,12); canvas.drawLine(12,2,12,5,paint); canvas.restore(); }
            } else {
                Path path = new Path(); path.moveTo(9,5); path.lineTo(16,12); path.lineTo(9,19); canvas.drawPath(path,paint);
            }
            canvas.restore();
        }
        @Override public void setAlpha(int value) { paint.setAlpha(value); }
        @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }


    /**
     * Database icon in a 64x64 unit space scaled uniformly into a centred square: a filled rounded
     * tile, then a cylinder built from a top ellipse, two sides and two lower arcs.
     */
    private final class DatabaseSymbol extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        @Override public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float side = Math.min(bounds.width(), bounds.height());
            canvas.save();
            canvas.translate(bounds.centerX() - side / 2f, bounds.centerY() - side / 2f);
            float scale = side / 64f;
            canvas.scale(scale, scale);
            // Style and colour are reset here because the same paint is switched to stroke further
            // down.
            paint.setStyle(Paint.Style.FILL); paint.setColor(0xff172d4d);
            canvas.drawRoundRect(new RectF(12, 10, 52, 54), 8, 8, paint);
            paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(2f); paint.setColor(0xff91b8ff);
            canvas.drawOval(new RectF(16, 14, 48, 26), paint);
            canvas.drawLine(16, 20, 16, 45, paint); canvas.drawLine(48, 20, 48, 45, paint);
            // Sweeping 0 to 180 degrees draws the lower half of each oval, since angles run
            // clockwise from three o'clock.
            canvas.drawArc(new RectF(16, 27, 48, 39), 0, 180, false, paint);
            canvas.drawArc(new RectF(16, 39, 48, 51), 0, 180, false, paint);
            canvas.restore();
        }
        @Override public void setAlpha(int value) { paint.setAlpha(value); }
        @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }

    /**
     * Wrench outline in a 64x64 unit space, stroked 4 units wide with round caps and joins and
     * scaled uniformly into a centred square.
     */
    private final class MaintenanceSymbol extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        @Override public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float side = Math.min(bounds.width(), bounds.height());
            canvas.save();
            canvas.translate(bounds.centerX() - side / 2f, bounds.centerY() - side / 2f);
            float scale = side / 64f;
            canvas.scale(scale, scale);
            paint.setColor(0xff91b8ff); paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f); paint.setStrokeCap(Paint.Cap.ROUND); paint.setStrokeJoin(Paint.Join.ROUND);
            Path wrench = new Path();
            wrench.moveTo(44, 11); wrench.lineTo(34, 21); wrench.lineTo(43, 30); wrench.lineTo(53, 20);
            wrench.cubicTo(58, 34, 46, 43, 36, 38); wrench.lineTo(21, 53);
            wrench.cubicTo(15, 59, 6, 50, 12, 44); wrench.lineTo(27, 29);
            wrench.cubicTo(22, 17, 32, 7, 44, 11);
            canvas.drawPath(wrench, paint);
            canvas.restore();
        }

        @Override public void setAlpha(int value) { paint.setAlpha(value); }
        @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }

    /**
     * Logo row: an emblem of three polygons on the left and the wordmark from ElvatroMark starting
     * 68 dp in, both vertically centred.
     */
    private final class BrandView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        BrandView(Context context) { super(context); }

        /**
         * Points are flat x,y pairs and the path is closed back to the first pair, so the array
         * needs an even length of at least two.
         */
        private void polygon(Canvas canvas, int color, float... points) {
            paint.setColor(color);
            Path path = new Path();
            path.moveTo(points[0], points[1]);
            for (int index = 2; index < points.length; index += 2) path.lineTo(points[index], points[index + 1]);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The emblem lives in a 116x46 unit space scaled so that 46 units equal 23 dp, which
            // makes it about 58 dp wide and leaves a gap before the wordmark at 68 dp.
            float emblem = dp(23);
            float left = dp(68), maxWidth = dp(160);
            canvas.save();
            canvas.translate(0f, (getHeight() - emblem) / 2f);
            float scale = emblem / 46f;
            canvas.scale(scale, scale);
            polygon(canvas, WHITE, 0f, 46f, 27f, 0f, 39f, 0f, 66f, 46f, 52f, 46f, 33f, 14f, 14f, 46f);
            polygon(canvas, WHITE, 74f, 46f, 102f, 0f, 116f, 0f, 88f, 46f);
            polygon(canvas, BLUE, 45f, 0f, 59f, 0f, 87f, 46f, 73f, 46f);
            canvas.restore();
            // Wordmark width is at most 160 dp and shrinks to the room left after a 6 dp end
            // margin; if no room is left it is skipped. The vertical offset centres a height of
            // 20/216 of that width.
            float size = Math.min(maxWidth, getWidth() - left - dp(6));
            if (size > 0f) ElvatroMark.draw(canvas, left, (getHeight() - 20f * size / 216f) / 2f, size, WHITE);
        }
    }

    /**
     * Static and synchronized so concurrent callers share one decode per asset. A failed open or
     * decode leaves the field null, so a later call tries again. Callers receive null in that
     * case: Atlas then draws nothing and the hero image stays empty.
     */
    private static synchronized Bitmap bitmap(Context context, boolean hero) {
        Bitmap cached = hero ? heroBitmap : iconBitmap; if (cached != null) return cached;
        try (InputStream stream = context.getAssets().open(hero ? "zenredor-home-hero.png" : "zenredor-home-icons.png")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Halves each dimension when decoding, so a 1024x1024 asset becomes 512x512 and uses a
            // quarter of the memory.
            options.inSampleSize = 2;
            cached = BitmapFactory.decodeStream(stream, null, options);
            if (hero) heroBitmap = cached;
            else iconBitmap = cached;
        } catch (IOException error) {
            Log.w("ZENREDOR-HOME", "Home artwork unavailable", error);
        }
        return cached;
    }
}
