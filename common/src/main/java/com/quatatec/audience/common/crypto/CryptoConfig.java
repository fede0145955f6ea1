package com.quatatec.audience.common.crypto;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The token secret, from the setting crypto.secret (16, 24 or 32 characters: an AES key).
 */
@Component
public class CryptoConfig {

    @Value("${crypto.secret}")
    private String secret;

    public String getSecret() {
        return secret;
    }
}
