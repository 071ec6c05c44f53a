/*
 * Implements DosHttpAfterSend as a pass-through hook: afterSend writes one debug line naming
 * itself, when debug logging is on, and hands back the response string it was given.
 */
package diagnostic.online.business.impl;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.business.DosHttpAfterSend;

public class DosHttpAfterSendDemo2Impl implements DosHttpAfterSend {
    private static final String TAG = DosHttpAfterSendDemo2Impl.class.getName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /* (non-Javadoc)
     * @see diagnostic.online.business.DosHttpAfterSend#afterSend(diagnostic.online.bean.DosHttpRequest, java.lang.String)
     */
    @Override
    public String afterSend(final DosHttpRequest dosHttpRequest, final String response) {
        if (LOG.isDebugEnabled()) {
            LOG.d("DosHttpAfterSendDemo2Impl.afterSend");
        }
        // The response goes back unchanged and the request is never read, so placing this hook
        // after a send cannot alter any result.
        return response;
    }
}
