package com.renvenix.x431.diag;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The placeholder art's rule: each state of a control shows its own colour, images that differ only by their state
 * or number suffix (tools_ignition / tools_ignition_normal, checkbox_red_checked / _normal / _disable) can be told
 * apart, and no button in a layout is left without a word, an image or a description.
 */
public class PlaceholderArtTest {

    private static final File RES = new File("001_com/src/main/res");
    private static final Pattern SOLID = Pattern.compile("<item( android:state_\\w+=\"\\w+\")?><shape><solid android:color=\"#(\\w+)\"");
    private static final Pattern SUFFIX = Pattern.compile("(_(normal|pressed|press|pres|def|select|selected|unselect|unselected|checked|check|nocheck"
            + "|unchecked|disable|disabled|enable|enabled|on|off|in|gray|hui|up|down|open|close|n|p|s|h|v|\\d+))+$|\\d+$");
    private static final Pattern BUTTON = Pattern.compile("<(Button|ImageButton)\\b([^>]*)>");

    @Test
    public void eachStateOfASelectorHasItsOwnColour() throws Exception {
        List<String> alike = new ArrayList<>();
        for (File f : new File(RES, "drawable").listFiles((d, n) -> n.endsWith(".xml"))) {
            List<Integer> colours = new ArrayList<>();
            Matcher m = SOLID.matcher(Files.readString(f.toPath()));
            while (m.find()) colours.add((int) Long.parseLong(m.group(2), 16));
            for (int i = 0; i < colours.size(); i++)
                for (int j = i + 1; j < colours.size(); j++)
                    if (deltaE(colours.get(i), colours.get(j)) < 30) alike.add(f.getName() + " items " + i + "/" + j);
        }
        assertTrue("states that look alike: " + alike, alike.isEmpty());
    }

    @Test
    public void imagesOfOneControlDiffer() throws Exception {
        Map<String, List<String>> byStem = new HashMap<>();
        Map<String, Integer> colour = new HashMap<>();
        for (File f : new File(RES, "drawable").listFiles((d, n) -> n.endsWith(".png"))) {
            String name = f.getName().replace(".png", "");
            colour.put(name, ImageIO.read(f).getRGB(0, 0));
            byStem.computeIfAbsent(SUFFIX.matcher(name).replaceAll(""), k -> new ArrayList<>()).add(name);
        }
        List<String> alike = new ArrayList<>();
        for (List<String> group : byStem.values())
            for (int i = 0; i < group.size(); i++)
                for (int j = i + 1; j < group.size(); j++)
                    if (deltaE(colour.get(group.get(i)), colour.get(group.get(j))) < 25) alike.add(group.get(i) + "/" + group.get(j));
        assertTrue("images that look alike: " + alike, alike.isEmpty());
    }

    @Test
    public void everyButtonHasAWord() throws Exception {
        List<String> mute = new ArrayList<>();
        for (File f : new File(RES, "layout").listFiles((d, n) -> n.endsWith(".xml"))) {
            Matcher m = BUTTON.matcher(Files.readString(f.toPath()));
            while (m.find())
                if (!m.group(2).matches("(?s).*android:(text|src|contentDescription|drawable\\w+)=.*")) mute.add(f.getName() + ": " + m.group(0));
        }
        assertTrue("buttons without a word: " + mute, mute.isEmpty());
    }

    /** CIE76 colour difference of two sRGB colours. */
    private static double deltaE(int a, int b) {
        double[] x = lab(a), y = lab(b);
        return Math.sqrt(Math.pow(x[0] - y[0], 2) + Math.pow(x[1] - y[1], 2) + Math.pow(x[2] - y[2], 2));
    }

    private static double[] lab(int rgb) {
        double r = linear(rgb >> 16 & 255), g = linear(rgb >> 8 & 255), b = linear(rgb & 255);
        double x = f((0.4124 * r + 0.3576 * g + 0.1805 * b) / 0.95047);
        double y = f(0.2126 * r + 0.7152 * g + 0.0722 * b);
        double z = f((0.0193 * r + 0.1192 * g + 0.9505 * b) / 1.08883);
        return new double[] {116 * y - 16, 500 * (x - y), 200 * (y - z)};
    }

    private static double linear(int c) {
        double v = c / 255.0;
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        return t > 0.008856 ? Math.cbrt(t) : 7.787 * t + 16 / 116.0;
    }
}
