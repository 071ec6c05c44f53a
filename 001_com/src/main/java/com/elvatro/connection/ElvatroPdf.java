/*
 * Builds a one-page-or-more diagnostic PDF from a report JSON object and writes it under the app's
 * external documents folder. create() makes an instance, runs content(), and writes the document
 * through a temporary file. content() walks the report top to bottom, and every drawing helper
 * draws on the shared canvas at the running y position and then advances y. room() is the only
 * place that breaks a page, by calling finish() then start(), so start() must run before any
 * drawing and finish() must close the last page before writeTo.
 */
package com.elvatro.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.elvatro.visual.ElvatroMark;
import com.elvatro.visual.ZenredorLocalReports;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** Renders a diagnostic report as a PDF file using the platform PdfDocument. */
public final class ElvatroPdf {
    /**
     * ARGB colours used for text and accents; the alpha byte is always FF, so everything is drawn
     * opaque.
     */
    private static final int INK = 0xFF17212B;
    private static final int MUTED = 0xFF566573;
    private static final int RED = 0xFFB62C36;
    private final Context context;
    private final JSONObject report;
    private final String lang;
    private final PdfDocument document = new PdfDocument();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * canvas and page belong to the page that is currently open; finish() sets page to null and
     * start() replaces both.
     */
    private Canvas canvas;
    private PdfDocument.Page page;
    private int pageNumber;
    /**
     * Vertical cursor in PDF points from the top of the current page; start() resets it to 178,
     * just below the header band.
     */
    private float y;

    private ElvatroPdf(Context context, JSONObject report, String lang) {
        this.context = context;
        this.report = report;
        this.lang = lang;
    }

    /**
     * Returns the final file only after the whole document has been written, synced and renamed;
     * any failure throws, and the PdfDocument is closed either way.
     */
    public static File create(Context context, JSONObject report, String lang) throws Exception {
        ElvatroPdf doc = new ElvatroPdf(context, report, lang);
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (base == null) throw new IOException("external storage unavailable");
        File dir = new File(base, "reports");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("report directory");
        // A JSON null vin becomes an empty string here, so the text "null" never reaches the path
        // helper.
        String vin = report.isNull("vin") ? "" : report.optString("vin");
        // Keeps only the digits of the report id, so an id of "A12-7" yields "127" and the name
        // "VESTARO_127_en.pdf" for lang "en".
        String reportNumber = report.optString("id").replaceAll("[^0-9]", "");
        File destination = new File(dir, "VESTARO_" + reportNumber + "_" + lang + ".pdf");
        // The path returned by ZenredorLocalReports.filePath, given the vin and report time,
        // replaces the plain name and is the one returned.
        destination = new File(ZenredorLocalReports.filePath(
            destination.getAbsolutePath(), vin, report.optLong("time")));
        // Write to a temporary file first so a partial PDF never replaces the final one.
        File temp = new File(destination.getParentFile(), destination.getName() + ".tmp");
        try {
            doc.content();
            try (FileOutputStream out = new FileOutputStream(temp)) {
                doc.document.writeTo(out);
                // Forces the bytes to storage before the rename, so the renamed file is not left
                // with missing data.
                out.getFD().sync();
            }
            // renameTo reports failure as false rather than throwing, so it is turned into an
            // IOException here.
            if (!temp.renameTo(destination)) throw new IOException("report rename");
        } finally {
            // Runs on success and on failure: after a successful rename the temp file no longer
            // exists, otherwise the leftover .tmp is removed.
            doc.document.close();
            if (temp.exists()) temp.delete();
        }
        return destination;
    }

    /**
     * Section order is fixed: identity fields, scope note, UDS faults, OBD emission faults,
     * disclaimer, report id, then the footer of the last page.
     */
    private void content() {
        start();
        field(tr("Fahrzeug-Identifizierungsnummer", "Vehicle identification number", "Идентификационный номер автомобиля"),
            report.isNull("vin") ? tr("Nicht verfügbar", "Unavailable", "Недоступен")
                : report.optString("vin"));
        field(tr("Ausgelesen am", "Read at", "Время чтения"), date());
        field(tr("Diagnosegerät / Seriennummer", "Diagnostic adapter / serial number",
            "Диагностический адаптер / серийный номер"),
            "Fernholt Diagnostics DX · " + report.optString("serial"));
        paragraph(tr("Umfang: Motorsteuergerät über OBD / UDS. Dieser Bericht enthält keinen vollständigen Scan aller Fahrzeugsysteme.",
            "Scope: engine control unit via OBD / UDS. This report does not contain a complete scan of all vehicle systems.",
            "Охват: блок двигателя по OBD / UDS. Отчёт не содержит полной проверки всех систем автомобиля."),
            10, MUTED, false);
        heading(tr("Motorfehlerspeicher · UDS", "Engine fault memory · UDS", "Ошибки двигателя · UDS"));
        JSONArray faults = report.optJSONArray("faults");
        // A missing "faults" array means no usable answer, while an empty array means the unit
        // answered with no faults; the two get different texts.
        if (faults == null) paragraph(tr("Keine auswertbare Antwort erhalten.", "No usable response received.", "Пригодный для обработки ответ не получен."), 10, MUTED, false);
        else if (faults.length() == 0) paragraph(tr("Keine aktuellen, anstehenden oder bestätigten UDS-Fehler gemeldet.", "No current, pending or confirmed UDS faults reported.", "Текущие, ожидающие или подтверждённые ошибки UDS не обнаружены."), 10, INK, false);
        else for (int i = 0; i < faults.length(); i++) {
            JSONObject fault = faults.optJSONObject(i);
            if (fault == null) continue;
            // For status 0x09 bits 0x01 and 0x08 are set, so the line reads "Current · Confirmed"
            // and the raw line shows "0x09"; a missing status gives 0 and an empty state line.
            int flag = fault.optInt("status");
            // DTC status bits: 0x01 current, 0x04 pending, 0x08 confirmed
            ArrayList<String> states = new ArrayList<>();
            if ((flag & 0x01) != 0) states.add(tr("Aktuell", "Current", "Текущая"));
            if ((flag & 0x04) != 0) states.add(tr("Anstehend", "Pending", "Ожидающая"));
            if ((flag & 0x08) != 0) states.add(tr("Bestätigt", "Confirmed", "Подтверждена"));
            String state = TextUtils.join(" · ", states);
            // Asks for 74 points, a little more than the 66-point card, so a card is never split
            // across pages.
            room(74);
            paint.setColor(0xFFF3F5F7);
            canvas.drawRoundRect(40, y, 555, y + 66, 5, 5, paint);
            paint.setColor(RED);
            canvas.drawRect(40, y + 5, 43, y + 61, paint);
            line("UDS " + fault.optString("code"), 53, y + 22, 13, INK, true);
            line(state, 53, y + 40, 10, RED, false);
            line(tr("Rohcode", "Raw code", "Исходный код") + ": " + fault.optString("raw")
                + "  /  " + tr("Status", "Status", "Статус") + ": 0x"
                + String.format(Locale.ROOT, "%02X", flag), 53, y + 56, 8, MUTED, false);
            // Moves past the 66-point card plus a 9-point gap.
            y += 75;
        }
        heading(tr("Abgasrelevante OBD-Fehler", "Emissions-related OBD faults", "Ошибки OBD, связанные с выбросами"));
        JSONArray emissions = report.optJSONArray("emissions");
        if (emissions == null) paragraph(tr("Keine auswertbare Antwort erhalten.", "No usable response received.", "Пригодный для обработки ответ не получен."), 10, MUTED, false);
        else if (emissions.length() == 0) paragraph(tr("Keine gespeicherten abgasrelevanten Fehler gemeldet (OBD-Modus 03).", "No stored emissions-related faults reported (OBD mode 03).", "Сохранённые ошибки, связанные с выбросами, не обнаружены (OBD, режим 03)."), 10, INK, false);
        else for (int i = 0; i < emissions.length(); i++) paragraph(emissions.optString(i), 12, INK, true);
        y += 10;
        paragraph(tr("Der Fehlerspeicher wurde ausschließlich gelesen. Es wurden keine Fehler gelöscht und keine Steuergeräteinstellungen verändert.",
            "Fault memory was read only. No faults were cleared and no control-unit settings were changed.",
            "Выполнено только чтение ошибок. Ошибки не удалялись, настройки блоков не изменялись."), 9, MUTED, false);
        paragraph(tr("Berichts-ID: ", "Report ID: ", "Номер отчёта: ") + report.optString("id"), 8, MUTED, false);
        // Draws the footer and closes the last page; without it writeTo would get a document with
        // an unfinished page.
        finish();
    }

    /**
     * Opens a new page, numbers it and draws the dark header band, logo, mark and title; it runs
     * again for every page break.
     */
    private void start() {
        page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++pageNumber).create());
        canvas = page.getCanvas();
        canvas.drawColor(Color.WHITE);
        paint.setColor(0xFF10161D); canvas.drawRect(0, 0, 595, 146, paint);
        // A missing or unreadable logo asset is ignored, and the page is drawn without it.
        try (InputStream in = context.getAssets().open("www/assets/elvatro-launcher.png")) {
            Bitmap logo = BitmapFactory.decodeStream(in);
            if (logo != null) {
                canvas.drawBitmap(logo, null, new RectF(34, 22, 101, 89), paint);
                // The bitmap is only needed for this draw, so it is released right away.
                logo.recycle();
            }
        } catch (IOException ignored) {}
        ElvatroMark.draw(canvas, 119, 40, 202, Color.WHITE);
        line(tr("DIAGNOSE / WARTUNG", "DIAGNOSTICS / MAINTENANCE", "ДИАГНОСТИКА / ОБСЛУЖИВАНИЕ"), 120, 83, 8.5f, 0xFFBEC9D3, false);
        line(tr("Diagnosebericht", "Diagnostic report", "Диагностический отчёт"), 40, 123, 22, Color.WHITE, true);
        paint.setColor(RED); canvas.drawRect(40, 144, 555, 147, paint);
        y = 178;
    }

    /**
     * The footer sits below 768, the lowest point room() lets content reach, so it never overlaps
     * body text.
     */
    private void finish() {
        paint.setColor(0xFFD6DDE3); canvas.drawRect(40, 790, 555, 791, paint);
        line("VESTARO · " + tr("Motorsteuergerät", "Engine control unit", "Блок управления двигателем"), 40, 809, 8, MUTED, false);
        line(tr("Seite ", "Page ", "Страница ") + pageNumber, 497, 809, 8, MUTED, false);
        document.finishPage(page); page = null;
    }

    /**
     * Breaks the page when the block would pass 768; with y at 700 and a height of 74, 774 is over
     * the limit, so a new page starts and y goes back to 178.
     */
    private void room(float height) { if (y + height > 768) { finish(); start(); } }

    /**
     * Reserves 65 points so a heading is not left alone at the bottom of a page without the text
     * that follows it.
     */
    private void heading(String text) {
        room(65); y += 12;
        paint.setColor(0xFFD6DDE3); canvas.drawRect(40, y, 555, y + 1, paint);
        y += 17; paragraph(text, 13, INK, true);
    }

    private void field(String label, String value) {
        room(42);
        // Uses Locale.ROOT so that upper-casing the label does not depend on the device locale.
        line(label.toUpperCase(Locale.ROOT), 40, y + 8, 8, MUTED, true); y += 16;
        paragraph(value, 12, INK, true); y += 4;
    }

    /**
     * Draws a single line with no wrapping or page check; callers must already have room and give
     * an absolute baseline.
     */
    private void line(String text, float x, float baseline, float size, int color, boolean bold) {
        paint.setColor(color); paint.setTextSize(size); paint.setTypeface(Typeface.create("sans-serif", bold ? Typeface.BOLD : Typeface.NORMAL));
        canvas.drawText(text, x, baseline, paint);
    }

    private void paragraph(String text, float size, int color, boolean bold) {
        StaticLayout block = layout(text, 515, size, color, bold);
        // The layout is measured before room() runs, so a page break happens before drawing, and
        // translate puts the block at the left margin and the current y.
        room(block.getHeight() + 8); canvas.save(); canvas.translate(40, y); block.draw(canvas); canvas.restore();
        y += block.getHeight() + 8;
    }

    /**
     * The width of 515 used by paragraph() equals the 40-to-555 content area; each line adds 3
     * points of extra spacing.
     */
    private StaticLayout layout(String text, float width, float size, int color, boolean bold) {
        textPaint.setTextSize(size); textPaint.setColor(color); textPaint.setTypeface(Typeface.create("sans-serif", bold ? Typeface.BOLD : Typeface.NORMAL));
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int) width)
            .setIncludePad(false).setLineSpacing(3, 1).build();
    }

    private float paragraphHeight(String text, float width, float size) {
        return layout(text, width, size, INK, false).getHeight();
    }

    /**
     * Any lang other than "ru" or "en", including null, falls back to German.
     */
    private String tr(String de, String en, String ru) {
        return "ru".equals(lang) ? ru : "en".equals(lang) ? en : de;
    }

    /**
     * An English report uses UK date formatting; a missing time gives 0, which formats as the
     * epoch in the device time zone.
     */
    private String date() {
        Locale locale = "de".equals(lang) ? Locale.GERMANY : "ru".equals(lang) ? new Locale("ru", "RU") : Locale.UK;
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss z", locale).format(new Date(report.optLong("time")));
    }
}
