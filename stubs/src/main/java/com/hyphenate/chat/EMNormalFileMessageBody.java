// Stand-in for the hyphenate chat SDK's file body (see EMClient): the local file of a picture, video or file
// message (no file server on this machine, so nothing is uploaded).
package com.hyphenate.chat;

import android.net.Uri;

public class EMNormalFileMessageBody extends EMMessageBody {
    private final Uri localUri;

    public EMNormalFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }
}
