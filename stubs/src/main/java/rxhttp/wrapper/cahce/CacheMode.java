// Stand-in for RxHttp's CacheMode (RxHttp by liujingxing, not served; the package name is the library's own).
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Network only, nothing is cached. */
    ONLY_NETWORK,
    /** The cached answer only; without one the request fails. */
    ONLY_CACHE,
    /** Network first; a successful answer is cached and a failed request reads the cache. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
