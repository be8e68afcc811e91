/*
 * Builds service URLs and lets the embark.server system property replace each default base when it
 * is set and not blank. subscribeUrl joins three parts: a base taken from a server list or the
 * overridable portal default, a normalised path, and the trimmed token as a query parameter.
 */
package com.soldavio.embark.account.network;

import java.util.Iterator;

import kotlin.text.StringsKt;

public abstract class AccountConfig {
    /**
     * The system property "embark.server" (e.g. "http://127.0.0.1:8080/"), when set, replaces
     * the API base, the portal and the public-IP host given as [defaultUrl].
     */
    public static String serverUrl(String defaultUrl) {
        String server = System.getProperty("embark.server");
        return server == null || StringsKt.isBlank(server) ? defaultUrl : server;
    }

    /** Answers the caller's public address as plain text. */
    public static String publicIpUrl() {
        return serverUrl("https://api.ipify.org");
    }

    public static String subscribeUrl(String token, String subscribePath, String serverBaseUrls) {
        String rawPath;
        // A null or blank path falls back to the default config path; otherwise the trimmed path
        // gets a leading slash, so "v2/sub" becomes "/v2/sub".
        if (subscribePath != null) {
            String path = StringsKt.trim(subscribePath).toString();
            if (path.length() > 0) {
                if (!StringsKt.startsWith(path, "/", false)) {
                    path = "/".concat(path);
                }
                rawPath = path;
            } else {
                rawPath = "/v1/subscribe/config";
            }
        } else {
            rawPath = "/v1/subscribe/config";
        }
        // First non-blank line of the configured server list
        String firstEntry = null;
        // A null list, or one holding only blank lines, leaves firstEntry null and selects the
        // fallback base.
        if (serverBaseUrls != null) {
            Iterator<String> it = StringsKt.lines(serverBaseUrls).iterator();
            while (it.hasNext()) {
                String el = StringsKt.trim(it.next()).toString();
                if (el.length() > 0) {
                    firstEntry = el;
                    break;
                }
            }
        }
        String base;
        if (firstEntry == null) {
            String fallback = StringsKt.trim(serverUrl("https://portal.example/")).toString();
            // trimEnd strips every trailing slash, so "host/" and "host" both become "host", and
            // the path supplies the only separator.
            base = StringsKt.trimEnd(!fallback.endsWith("/") ? fallback.concat("/") : fallback, '/');
        } else {
            base = (StringsKt.startsWith(firstEntry, "http://", false)
                    || StringsKt.startsWith(firstEntry, "https://", false))
                    ? StringsKt.trimEnd(firstEntry, '/')
                    : "https://".concat(StringsKt.trimEnd(firstEntry, '/'));
        }
        // For token " abc " and no list or path, this gives the fallback base followed by
        // "/v1/subscribe/config?token=abc".
        return base + rawPath + "?token=" + StringsKt.trim(token).toString();
    }
}
