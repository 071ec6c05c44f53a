package com.daltania.cache;

/**
 * 简单缓存：CacheSimpleManger按包扫描实现此接口、带静态getInstance()的类并登记其单例。
 */
public interface CacheSimple {
    /** 重新加载缓存的数据 */
    void reload();
}
