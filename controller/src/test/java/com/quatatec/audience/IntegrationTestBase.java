/*
 * Base of the integration tests: boots the whole application on a random port, with the job
 * executor on 9998 and local files under target/files. Before each test it empties the listed
 * tables, the Redis database and those files, then maps company 1, brand 1 to tenant t1.
 * Subclasses seed external data with writeStandinData and wait for asynchronous message handling
 * with await.
 */
package com.quatatec.audience;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileSystemUtils;

/**
 * Runs against the services of bin/services.sh: MariaDB, Redis, Elasticsearch and the Aliyun
 * stand-in, whose data folder is the system property standin.data.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xxl.job.executor.port=9998", "aliyun.file.location=target/files"})
public abstract class IntegrationTestBase {

    // Without the system property, the folder resolves against the working directory.
    protected static final Path STANDIN_DATA = Paths.get(System.getProperty("standin.data", "../target/aliyun-data"));

    // Each table here is truncated before every test; a table that a test writes but that is not
    // listed keeps its rows across tests.
    private static final String[] TABLES = {"t_qa_company_tenant_mapping", "t_qa_company_workspace_mapping",
            "t_qa_company_table_mapping", "t_qa_metadata_upload_log", "mbr_audience_download", "audience_download_log",
            "audience_download_particulars", "t_qa_audience", "audience_label", "mbr_auto_label", "mbr_auto_label_group",
            "t_mbr_order", "t_mbr_order_detail", "t_sys_dim_sku", "t_mkt_activity", "t_mkt_activity_order",
            "t_mkt_activity_record", "t_coupon_definition"};

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Autowired
    protected StringRedisTemplate stringRedisTemplate;

    @BeforeEach
    void cleanState() {
        for (String table : TABLES) {
            jdbcTemplate.execute("truncate table " + table);
        }
        // Flushing removes Redis state saved by an earlier test, such as counters and job cursors.
        stringRedisTemplate.getConnectionFactory().getConnection().flushDb();
        cleanFiles();
        // Inserted after the truncation, so every test starts with exactly this one tenant
        // mapping.
        jdbcTemplate.update("insert into t_qa_company_tenant_mapping(sys_company_id, sys_brand_id, tenant_id, oss_region) values (1, 1, 't1', 'cn-hangzhou')");
    }

    /**
     * The export jobs append to their local file of the day.
     */
    protected static void cleanFiles() {
        FileSystemUtils.deleteRecursively(Paths.get("target/files").toFile());
    }

    protected static void writeStandinData(String fileName, String json) throws IOException {
        Files.createDirectories(STANDIN_DATA);
        Files.write(STANDIN_DATA.resolve(fileName), json.getBytes(StandardCharsets.UTF_8));
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 150 times, 200 ms apart, about 30 s in all, and checks once more after the
        // last sleep.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in 30 s");
        }
    }
}
