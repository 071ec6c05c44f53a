// Stand-in for RxHttp's ProgressCallback (RxHttp by liujingxing, not served): upload progress.
package rxhttp.wrapper.callback;

public interface ProgressCallback {
    void onProgress(int progress, long currentSize, long totalSize);
}
