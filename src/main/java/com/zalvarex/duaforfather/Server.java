/*
 * The setting that points the app's network addresses at another machine: when the system
 * property "duaforfather.server" holds a base such as http://127.0.0.1:8765, "https://host/path"
 * is fetched as "<base>/host/path", where the stand-ins in stubs/ answer. Unset, every address
 * stays as given.
 */
package com.zalvarex.duaforfather;

public final class Server {
    private Server() {}

    public static String at(String url) {
        String base = System.getProperty("duaforfather.server", "");
        return base.isEmpty() ? url : base + "/" + url.replaceFirst("^https?://", "");
    }
}
