package com.dorritro.diagnose.service.jni.diagnostic.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.controler.SystemNewController;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 20: the engine's system-list callback. Show hands the screen (its actions once each) to the UI, the engine's
 * thread waits until the UI answers, gets that answer, and the screen's actions and auto scan are reset.
 */
public class CArtiSystemTest {

    @Test
    public void showHandsTheListToTheUiAndWaitsForItsAnswer() throws Exception {
        SystemNewController.Bean systems = new SystemNewController.Bean();
        systems.actions.addAll(Arrays.asList("Scan", "Clear", "Scan", "Report"));
        systems.isUsedAutoScan = true;
        SystemNewController.getInstance().beans.put(7, systems);

        AtomicInteger answer = new AtomicInteger(-1);
        Thread engine = new Thread(() -> answer.set(CArtiSystem.Show(7)));
        engine.start();
        assertEquals(Arrays.asList("Scan", "Clear", "Report"), Diagnose.SHOWN.poll(5, TimeUnit.SECONDS));
        engine.join(200);
        assertTrue("the engine waits for the UI", engine.isAlive());

        BaseArti.unLock(3);
        engine.join(5000);
        assertEquals(3, answer.get());
        assertTrue(systems.actions.isEmpty());
        assertFalse(systems.isUsedAutoScan);
    }
}
