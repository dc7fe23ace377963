package com.galmetec.practicalExamination.android.utils;

import com.galmetec.practicalExamination.android.Constants;

/**
 * Turns a stored file key into the address it is served from.
 */
public class CDNUtils {

    /**
     * A key gets the CDN host in front; a full http(s) address or a local path stays as it is.
     */
    public static String getCdnUrl(String key) {
        // Null is returned as null. Example: "a/b.png" becomes CDN_URL + "a/b.png".
        if (key == null || key.startsWith("http://") || key.startsWith("https://") || key.startsWith("/")) {
            return key;
        }
        return Constants.CDN_URL + key;
    }
}
