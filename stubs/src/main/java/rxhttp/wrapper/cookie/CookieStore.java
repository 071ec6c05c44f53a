// Stand-in for RxHttp's CookieStore (RxHttp by liujingxing, not served): an OkHttp CookieJar that keeps the
// cookies per host in memory and in a file of the given folder, so they outlive the process.
package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File file;
    private Map<String, List<Cookie>> cookies;

    public CookieStore(File directory) {
        this.file = new File(directory, "cookies");
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<Cookie> list = forHost(url.host());
        for (Cookie cookie : received) {
            Iterator<Cookie> it = list.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                list.add(cookie);
            }
        }
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : forHost(url.host())) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> forHost(String host) {
        if (cookies == null) {
            cookies = new HashMap<>();
            load();
        }
        List<Cookie> list = cookies.get(host);
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(host, list);
        }
        return list;
    }

    /** One line per cookie: host, a tab, the cookie in Set-Cookie form. */
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab <= 0) {
                    continue;
                }
                String host = line.substring(0, tab);
                HttpUrl url = HttpUrl.parse("http://" + host + "/");
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie != null) {
                    forHost(host).add(cookie);
                }
            }
        } catch (IOException ignored) {
            // an unreadable file starts an empty store
        }
    }

    private void save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new FileWriter(file)) {
            for (Map.Entry<String, List<Cookie>> entry : cookies.entrySet()) {
                for (Cookie cookie : entry.getValue()) {
                    if (cookie.persistent()) {
                        writer.write(entry.getKey() + "\t" + cookie + "\n");
                    }
                }
            }
        } catch (IOException ignored) {
            // the cookies stay in memory
        }
    }
}
