package com.zj.fennetor.util.qiniu;

import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes upload tokens for the storage service from an access key and a secret key. A token is
 * "accessKey:sign:policy", where policy is the URL-safe Base64 of the JSON put policy and sign
 * the URL-safe Base64 of its HMAC-SHA1 under the secret key.
 */
public final class Auth {

    private static final long DEFAULT_EXPIRES = 3600;

    private final String accessKey;
    private final SecretKeySpec secretKey;

    private Auth(String accessKey, SecretKeySpec secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public static Auth create(String accessKey, String secretKey) {
        return new Auth(accessKey, new SecretKeySpec(secretKey.getBytes(Constants.UTF_8), "HmacSHA1"));
    }

    /**
     * A token that lets the holder upload into the bucket for the next hour.
     */
    public String uploadToken(String bucket) {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("scope", bucket);
        policy.put("deadline", System.currentTimeMillis() / 1000 + DEFAULT_EXPIRES);
        String encodedPolicy = UrlSafeBase64.encodeToString(Json.encode(policy));
        return accessKey + ":" + UrlSafeBase64.encodeToString(sign(encodedPolicy.getBytes(Constants.UTF_8)))
                + ":" + encodedPolicy;
    }

    private byte[] sign(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
