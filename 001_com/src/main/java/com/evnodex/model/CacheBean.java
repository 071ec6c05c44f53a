package com.evnodex.model;

/**
 * Base of the beans the app keeps in its local cache (BaseListBean).
 */
public class CacheBean {
}
