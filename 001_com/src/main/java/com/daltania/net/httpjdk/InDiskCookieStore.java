package com.daltania.net.httpjdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存在文件中的CookieStore：内存中按URI保存Cookie，每次变更后整体写回文件，创建时从文件读入。
 * 文件每行一个Cookie：uri、name、value、domain、path、过期时刻(ms，-1为会话Cookie)、secure，以制表符分隔。
 */
public class InDiskCookieStore implements CookieStore {
    private final File cookieStoreFile;
    private final Map<URI, List<HttpCookie>> cookies = new LinkedHashMap<URI, List<HttpCookie>>();
    private final Map<HttpCookie, Long> expiresAt = new java.util.IdentityHashMap<HttpCookie, Long>();

    public InDiskCookieStore(File cookieStoreFile) {
        this.cookieStoreFile = cookieStoreFile;
        load();
    }

    public File getCookieStoreFile() {
        return cookieStoreFile;
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie is null");
        }
        URI key = toKey(uri);
        removeCore(key, cookie);
        if (cookie.getMaxAge() != 0) {
            List<HttpCookie> list = cookies.get(key);
            if (list == null) {
                list = new ArrayList<HttpCookie>();
                cookies.put(key, list);
            }
            list.add(cookie);
            expiresAt.put(cookie, cookie.getMaxAge() < 0 ? -1L : System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
        }
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        String host = uri == null ? null : uri.getHost();
        for (Map.Entry<URI, List<HttpCookie>> entry : cookies.entrySet()) {
            for (HttpCookie cookie : entry.getValue()) {
                if (expired(cookie)) {
                    continue;
                }
                boolean match = entry.getKey().equals(toKey(uri))
                        || (host != null && cookie.getDomain() != null && HttpCookie.domainMatches(cookie.getDomain(), host));
                if (match && !result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (List<HttpCookie> list : cookies.values()) {
            for (HttpCookie cookie : list) {
                if (!expired(cookie) && !result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        return new ArrayList<URI>(cookies.keySet());
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = removeCore(toKey(uri), cookie);
        if (removed) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        expiresAt.clear();
        save();
        return had;
    }

    private boolean removeCore(URI key, HttpCookie cookie) {
        List<HttpCookie> list = cookies.get(key);
        if (list == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<HttpCookie> it = list.iterator(); it.hasNext(); ) {
            HttpCookie c = it.next();
            if (c.equals(cookie)) {
                it.remove();
                expiresAt.remove(c);
                removed = true;
            }
        }
        if (list.isEmpty()) {
            cookies.remove(key);
        }
        return removed;
    }

    private boolean expired(HttpCookie cookie) {
        Long at = expiresAt.get(cookie);
        return at != null && at >= 0 && System.currentTimeMillis() > at;
    }

    private static URI toKey(URI uri) {
        if (uri == null) {
            return URI.create("");
        }
        try {
            return new URI(uri.getScheme() == null ? "http" : uri.getScheme(), uri.getHost(), null, null);
        } catch (Exception e) {
            return uri;
        }
    }

    private void load() {
        if (cookieStoreFile == null || !cookieStoreFile.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(cookieStoreFile), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t", -1);
                if (f.length < 7) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(f[1], f[2]);
                if (!f[3].isEmpty()) cookie.setDomain(f[3]);
                if (!f[4].isEmpty()) cookie.setPath(f[4]);
                cookie.setSecure(Boolean.parseBoolean(f[6]));
                long at = Long.parseLong(f[5]);
                if (at >= 0 && System.currentTimeMillis() > at) {
                    continue;
                }
                URI key = URI.create(f[0]);
                List<HttpCookie> list = cookies.get(key);
                if (list == null) {
                    list = new ArrayList<HttpCookie>();
                    cookies.put(key, list);
                }
                list.add(cookie);
                expiresAt.put(cookie, at);
            }
        } catch (Exception e) {
            cookies.clear();
            expiresAt.clear();
        }
    }

    private void save() {
        if (cookieStoreFile == null) {
            return;
        }
        File parent = cookieStoreFile.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cookieStoreFile, false), StandardCharsets.UTF_8)) {
            for (Map.Entry<URI, List<HttpCookie>> entry : cookies.entrySet()) {
                for (HttpCookie c : entry.getValue()) {
                    Long at = expiresAt.get(c);
                    writer.write(entry.getKey() + "\t" + c.getName() + "\t" + c.getValue() + "\t"
                            + (c.getDomain() == null ? "" : c.getDomain()) + "\t" + (c.getPath() == null ? "" : c.getPath()) + "\t"
                            + (at == null ? -1L : at) + "\t" + c.getSecure() + "\n");
                }
            }
        } catch (Exception ignored) {
            // the cookies stay in memory for this process
        }
    }
}
