package com.renvenix.x431pro.activity.diagnose.datastream;

/**
 * Keeps the live data selection of the page that is shown (the mask of chosen items, the item
 * whose help is asked for).
 */
public interface IDataStreamSelectionRecorder {

    void setSelector(IDataStreamSelector selector);

    void onSelectionChanged(String mask);

    void onSelectionItem(int itemIndex);
}
