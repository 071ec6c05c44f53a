// Stand-in for the hyphenate chat SDK's options (see EMClient; the served class does not pass a JVM's bytecode
// verifier): the app key, which nothing in this app sets.
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }
}
