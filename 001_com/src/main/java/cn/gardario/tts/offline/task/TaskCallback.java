package cn.gardario.tts.offline.task;

public interface TaskCallback {
    Object onRun(Object... params);

    void onEnd(Object result);
}
