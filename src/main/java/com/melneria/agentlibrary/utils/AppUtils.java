package com.melneria.agentlibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures. Both sign "k1=v1&k2=v2..." in the map's own order (callers use a TreeMap for
 * a sorted order, or a LinkedHashMap for insertion order).
 */
public class AppUtils {

    /**
     * Agent gateway: upper-case hex MD5 of the parameters followed by "&key=" and the key.
     */
    public static String getAppMd5String(Map<String, String> map, String key) {
        return hex(digest(join(map) + "&key=" + key, null)).toUpperCase();
    }

    /**
     * Identity-check gateway: hex HMAC-SHA256 of the parameters with the key.
     */
    public static String getNewSignature(Map<String, String> map, String key) {
        return hex(digest(join(map), key));
    }

    private static String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static byte[] digest(String text, String hmacKey) {
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            if (hmacKey == null) {
                return MessageDigest.getInstance("MD5").digest(data);
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
