package com.renvenix.x431pro.activity.diagnose.datastream;

public interface DataStreamObserver {
}
