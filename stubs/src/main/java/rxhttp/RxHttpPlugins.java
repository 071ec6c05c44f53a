// Stand-in for RxHttp's RxHttpPlugins (RxHttp by liujingxing, not served): the shared OkHttpClient, the hook
// that every request passes before it is built (common headers), and the response cache: one file per
// request (URL and parameters less the excluded keys) in the given folder.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.functions.Function;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.Param;

public class RxHttpPlugins {
    private static OkHttpClient okHttpClient;
    private static Function<Param, Param> onParamAssembly;
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Collections.emptyList();

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient client) {
        okHttpClient = client;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static void setOnParamAssembly(Function<Param, Param> assembly) {
        onParamAssembly = assembly;
    }

    public static Param onParamAssembly(Param param) throws Exception {
        return onParamAssembly == null ? param : onParamAssembly.apply(param);
    }

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The cached answer of this request, or null. */
    public static byte[] readCache(Param param) {
        File file = cacheFile(param);
        try {
            return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeCache(Param param, byte[] body) {
        File file = cacheFile(param);
        if (file == null || body.length > cacheMaxSize) {
            return;
        }
        try {
            if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
                Files.write(file.toPath(), body);
            }
        } catch (IOException ignored) {
            // an answer that cannot be stored is only not cached
        }
    }

    private static File cacheFile(Param param) {
        if (cacheDir == null) {
            return null;
        }
        HttpUrl url = param.getHttpUrl();
        HttpUrl.Builder builder = url.newBuilder();
        for (String key : excludeCacheKeys) {
            builder.removeAllQueryParameters(key);
        }
        Map<String, Object> params = new TreeMap<>(param.cacheParams());
        for (String key : excludeCacheKeys) {
            params.remove(key);
        }
        String key = param.getMethod() + " " + builder.build() + " " + params;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
