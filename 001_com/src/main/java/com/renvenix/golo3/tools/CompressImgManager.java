/*
 * Builds thumbnail beans for a list of image paths on a worker thread and hands the list back on
 * the main thread. getCompressImgList queues the work on a thread pool keyed by this class's name.
 * cancelThread passes that same key to cancelTaskThreads.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.view.selectimg.selectmore.ThumbnailsUtil;

import java.util.ArrayList;

/**
 * 帮助压缩得到ImgThumbBean
 */
public class CompressImgManager {

    private Handler handler;

    public CompressImgManager(Activity activity) {
        // The handler is bound to the main looper, so the listener callback runs on the UI thread
        // whatever thread builds the list.
        handler = new Handler(Looper.getMainLooper());
    }

    public void getCompressImgList(final ArrayList<String> paths,
                                   final com.renvenix.golo3.message.EventListener eventListener) {
        ThreadPoolManager.getInstance(CompressImgManager.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                // The interrupt check runs before and after the loop. A cancelled task can skip
                // the work or skip delivering the result, but a cancellation during the loop still
                // lets the loop finish.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Results keep the order of paths, one entry per path, so an empty paths list
                // delivers an empty list.
                final ArrayList<Object> pathThumbs = new ArrayList<>();
                for (String item : paths) {
                    pathThumbs.add(ThumbnailsUtil.getImgThumbBean(item));
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The event carries an empty key and zero, and only its result, the
                        // thumbnail list, holds data.
                        com.renvenix.golo3.message.Event event = new com.renvenix.golo3.message.Event<>(
                                "", 0);
                        event.setResult(pathThumbs);
                        eventListener.onEvent(event);
                    }
                });
            }
        });
    }

    public void cancelThread() {
        ThreadPoolManager.getInstance(CompressImgManager.class.getName())
                .cancelTaskThreads(CompressImgManager.class.getName(),
                        false);
    }

}
