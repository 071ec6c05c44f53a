package com.evtavo.net.socket;

/** The IM server's error message for a shop that is not registered; its content is not read yet. */
public class ShopUnregisterError {
}
