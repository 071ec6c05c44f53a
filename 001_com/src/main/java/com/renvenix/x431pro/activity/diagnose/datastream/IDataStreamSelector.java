package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelectionRecorder;

public interface IDataStreamSelector {

    void setRecorder(IDataStreamSelectionRecorder recorder);

    void setAllItemChecked(boolean allItemChecked);
}
