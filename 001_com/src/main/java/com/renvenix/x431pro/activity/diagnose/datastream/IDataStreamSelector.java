package com.renvenix.x431pro.activity.diagnose.datastream;

public interface IDataStreamSelector {

    void setRecorder(IDataStreamSelectionRecorder recorder);

    void setAllItemChecked(boolean allItemChecked);
}
