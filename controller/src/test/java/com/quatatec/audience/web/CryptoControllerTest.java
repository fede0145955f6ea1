/*
 * Integration tests for the /decrypt/decryptToken endpoint: each test builds an AES token from the
 * configured crypto.secret, posts it, and checks the JSON reply. The menus.json fixture written
 * before every test decides which menu keys each tenant gets. The database is expected to map
 * tenant t1, but not t2, to company 1 and brand 1.
 */
package com.quatatec.audience.web;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.IntegrationTestBase;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * Captures stdout and stderr so a test can assert that the raw token never shows up in the output.
 */
@ExtendWith(OutputCaptureExtension.class)
class CryptoControllerTest extends IntegrationTestBase {

    @Autowired
    private TestRestTemplate restTemplate;

    @Value("${crypto.secret}")
    private String secret;

    @BeforeEach
    void menus() throws Exception {
        // Two admin entries have no tenantId, one admin entry is scoped to t1, and one entry is
        // for guests. The tests expect t1 to see home and label, t2 to see only home, and the
        // guest entry never to appear.
        writeStandinData("menus.json", "[{\"roleSign\":\"admin\",\"key\":\"home\",\"name\":\"Home\",\"url\":\"/home\"},"
                + "{\"tenantId\":\"t1\",\"roleSign\":\"admin\",\"key\":\"label\",\"name\":\"Label\",\"url\":\"/label\"},"
                + "{\"roleSign\":\"guest\",\"key\":\"guest\",\"name\":\"Guest\",\"url\":\"/guest\"}]");
    }

    private JSONObject decrypt(String token) {
        String body = restTemplate.postForObject("/decrypt/decryptToken", Collections.singletonMap("token", token), String.class);
        return JSONObject.parseObject(body);
    }

    private String token(String tenantId) {
        String payload = "{\"aud\":\"" + tenantId + "\",\"dbRegion\":\"cn-shanghai\",\"roleSign\":\"admin\"}";
        // The secret's UTF-8 bytes are used directly as the AES key, so the secret must be 16, 24
        // or 32 bytes long.
        return SecureUtil.aes(secret.getBytes(StandardCharsets.UTF_8)).encryptBase64(payload);
    }

    private static List<String> menuKeys(JSONObject data) {
        return data.getJSONArray("menuItem").stream().map(item -> ((JSONObject) item).getString("key")).collect(Collectors.toList());
    }

    @Test
    void decryptsTokenOfMappedTenant(CapturedOutput output) {
        JSONObject response = decrypt(token("t1"));

        assertThat(response.getInteger("code")).isEqualTo(200);
        JSONObject data = response.getJSONObject("data");
        assertThat(data.getLong("sysCompanyId")).isEqualTo(1L);
        assertThat(data.getLong("sysBrandId")).isEqualTo(1L);
        assertThat(menuKeys(data)).containsExactly("home", "label");
        // The stored mapping for t1 must carry the token's dbRegion in both region columns.
        assertThat(jdbcTemplate.queryForMap("select tenant_region, oss_region from t_qa_company_tenant_mapping where tenant_id = 't1'"))
                .containsEntry("tenant_region", "cn-shanghai").containsEntry("oss_region", "cn-shanghai");
        assertThat(output).doesNotContain(token("t1"));
    }

    @Test
    void tenantWithoutMappingStillGetsMenu() {
        JSONObject data = decrypt(token("t2")).getJSONObject("data");

        // t2 has no mapping row, so both ids come back null while the menu is still returned.
        assertThat(data.getLong("sysCompanyId")).isNull();
        assertThat(data.getLong("sysBrandId")).isNull();
        assertThat(menuKeys(data)).containsExactly("home");
    }

    @Test
    void garbledTokenFails() {
        // Dropping the first three Base64 characters misaligns the ciphertext. The endpoint must
        // then answer with code 500, its fixed failure message and no data.
        JSONObject response = decrypt(token("t1").substring(3));

        assertThat(response.getInteger("code")).isEqualTo(500);
        assertThat(response.getString("message")).isEqualTo("解密失败");
        assertThat(response.get("data")).isNull();
    }
}
