package cn.gardario.asr.common;

/**
 * The work and result callback that AsyncTaskRunner runs through AsyncTaskWorker: onExecute on a
 * worker thread, onResult with its return value on the main thread.
 */
public interface ErrorCodeException {
    Object onExecute(Object... params);

    void onResult(Object result);
}
