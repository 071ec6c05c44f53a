package com.renvenix.x431pro.activity.diagnose.datastream;

/**
 * Told by a live data page which page and which items (start inclusive, end exclusive) it shows.
 */
public interface DataStreamPageObserver {

    void onDataStreamPageChanged(int page);

    void CurrentPageShowDataRange(int start, int end);
}
