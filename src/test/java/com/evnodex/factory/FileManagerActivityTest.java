package com.evnodex.factory;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * Job 12 (factory tools): the factory screen's file browser lists the app's folder on the card, and a
 * tap on a folder lists that folder.
 */
@RunWith(DeviceRunner.class)
public class FileManagerActivityTest {

    private static Set<String> shown(FileManagerActivity browser, int count) throws InterruptedException {
        // the listing is read on an IO thread and handed to the main thread
        for (int i = 0; i < 200 && browser.adapter.getData().size() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Set<String> names = new TreeSet<>();
        for (File file : browser.adapter.getData()) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    @DeviceRunner.Bits32
    public void listsTheAppFolderAndOpensASubfolder() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "EvtaVo");
        new File(root, "cars").mkdirs();
        new File(root, "readme.txt").createNewFile();
        new File(root, "cars/audi.txt").createNewFile();

        FactoryActivity factory = Robolectric.buildActivity(FactoryActivity.class).create().start().postCreate(null).resume().visible().get();
        assertOnScreen(factory.findViewById(R.id.btn_file_manager));
        factory.findViewById(R.id.btn_file_manager).performClick();
        Intent opened = shadowOf(factory).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), opened.getComponent().getClassName());

        FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class, opened).create().start().postCreate(null).resume().visible().get();
        assertOnScreen(browser.singleRecycler);
        assertEquals(new TreeSet<>(Arrays.asList("cars", "readme.txt")), shown(browser, 2));

        int row = browser.adapter.getData().indexOf(new File(root, "cars"));
        BaseViewHolder holder = browser.adapter.createViewHolder(browser.singleRecycler, browser.adapter.getItemViewType(row));
        browser.adapter.bindViewHolder(holder, row);
        holder.itemView.performClick();
        assertEquals(new TreeSet<>(Arrays.asList("audi.txt")), shown(browser, 1));
    }
}
