/*
 * Implements DosHttpBeforeSend as a no-op hook whose beforeSend only writes one debug line naming
 * itself, leaving the request untouched.
 */
package diagnostic.online.business.impl;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.business.DosHttpBeforeSend;

public class DosHttpBeforeSendDemo2Impl implements DosHttpBeforeSend {
    private static final String TAG = DosHttpBeforeSendDemo2Impl.class.getName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /* (non-Javadoc)
     * @see diagnostic.online.business.DosHttpBeforeSend#beforeSend(diagnostic.online.bean.DosHttpRequest)
     */
    @Override
    public void beforeSend(final DosHttpRequest dosHttpRequest) {
        // The debug check is the whole body, so the request is not read or modified and nothing is
        // thrown.
        if (LOG.isDebugEnabled()) {
            LOG.d("DosHttpBeforeSendDemo2Impl.beforeSend");
        }
    }
}
