package com.daltania.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A text file with a blank line in it is printed to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncodingDetectTest {
    @Test
    public void linesAfterABlankLineArePrinted() throws Exception {
        File file = File.createTempFile("text", ".txt");
        Files.write(file.toPath(), "\uFEFFfirst\n\nsecond\n".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            EncodingDetect.readFile(file.getPath(), "UTF-8");
        } finally {
            System.setOut(out);
            file.delete();
        }
        String nl = System.lineSeparator();
        assertEquals("first" + nl + "second" + nl, printed.toString("UTF-8"));
    }
}
