// Stub of OkGo 3 (com.lzy.okgo), which no registry serves: called members only.
package com.lzy.okgo.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies servers set, by host, in memory; the jar is its own store.
 */
public class CookieJarImpl implements CookieJar {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieJarImpl getCookieStore() {
        return this;
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        List<Cookie> kept = loadForRequest(url);
        for (Cookie cookie : list) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).name().equals(cookie.name())) kept.remove(i);
            }
            kept.add(cookie);
        }
        cookies.put(url.host(), kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        return list == null ? new ArrayList<Cookie>() : new ArrayList<>(list);
    }
}
