/*
 * Gives every download the WebView starts to whatever app handles ACTION_VIEW for the URL, so the
 * file is never fetched inside the WebView; details are logged only when debug logging is on.
 */
package diagnostic.online.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

public class DiagnosticOnlineWebViewDownloadListener implements DownloadListener {

    private static final String TAG = DiagnosticOnlineWebViewDownloadListener.class.getName();
    private static Log LOG = LogFactory.getLogger(TAG);

    private final Context context;


    public DiagnosticOnlineWebViewDownloadListener(Context context) {
        this.context = context;
    }

    /**
     * Only the URL reaches the intent; the user agent, content disposition, MIME type and length
     * are logged, and the receiving app must fetch the file without them.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (LOG.isDebugEnabled()) {
            LOG.d("onDownloadStart: " +
                    "url=" + url +
                    "userAgent=" + userAgent +
                    "contentDisposition=" + contentDisposition +
                    "mimetype=" + mimetype +
                    "contentLength=" + contentLength);
        }
        //调用浏览器进行下载
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
