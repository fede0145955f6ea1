package com.quatatec.audience.common.crypto;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CryptoUtil {

    private static final Logger log = LoggerFactory.getLogger(CryptoUtil.class);

    /**
     * AES (ECB, PKCS5 padding) with the secret as key over Base64 or hex text; a token that does
     * not decrypt gives null.
     */
    public static String decrypt(String token, String secret) {
        try {
            return SecureUtil.aes(secret.getBytes(StandardCharsets.UTF_8)).decryptStr(token);
        } catch (Exception e) {
            log.info("token does not decrypt: {}", e.getMessage());
            return null;
        }
    }
}
