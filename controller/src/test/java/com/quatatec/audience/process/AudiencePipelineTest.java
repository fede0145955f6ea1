/*
 * Drives the audience pipeline end to end. Audiences in the QA service's data file are listed into
 * mbr_audience_download, exported, polled and downloaded, then stored as member rows in
 * t_qa_audience and merged labels in audience_label. Steps are started through the job executor or
 * the /api/healthCheck routes, and the message-driven steps are awaited on data_status. Other
 * tests seed rows directly to reach one step's failure paths.
 */
package com.quatatec.audience.process;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;

import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.retailadvqa_public.client.QATestAcsClient;
import com.quatatec.audience.IntegrationTestBase;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.process.mq.AudienceContentItemListener;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The audience pipeline: startGetAudienceList → qa_audiences_contentitem_export →
 * startGetAudienceStatus → startGetAudienceDownload → qa_audiences_member_code →
 * audiences_member_update / audiences_member_delete → audiences_member_summary.
 */
class AudiencePipelineTest extends IntegrationTestBase {

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private AudienceContentItemListener contentItemListener;

    /**
     * Kept so that the test pointing the QA client at a dead port can restore the shared endpoint.
     */
    @Value("${aliyun.qa.endpoint}")
    private String qaEndpoint;

    /**
     * Maps company 1, brand 1 to workspace w1 only, so audiences of any other workspace are not
     * taken in.
     */
    @BeforeEach
    void workspace() {
        jdbcTemplate.update("insert into t_qa_company_workspace_mapping(sys_company_id, sys_brand_id, tenant_id, workspace_id) values (1, 1, 't1', 'w1')");
    }

    /**
     * Writes aud1 in w1 with the given members and aud9 in w9 with M009, both with the given data
     * modify time and status SUCCESS.
     */
    private static void audiences(String modifyTime, String aud1Members) throws Exception {
        writeStandinData("audiences.json", "[{\"tenantId\":\"t1\",\"workspaceId\":\"w1\",\"id\":\"aud1\",\"name\":\"High value\","
                + "\"latestDataModifyTime\":\"" + modifyTime + "\",\"latestDataModifyStatus\":\"SUCCESS\",\"members\":[" + aud1Members + "]},"
                + "{\"tenantId\":\"t1\",\"workspaceId\":\"w9\",\"id\":\"aud9\",\"name\":\"Other workspace\","
                + "\"latestDataModifyTime\":\"" + modifyTime + "\",\"latestDataModifyStatus\":\"SUCCESS\",\"members\":[\"M009\"]}]");
    }

    /**
     * queryForObject needs exactly one row for the audience.
     */
    private Integer dataStatus(String audienceId) {
        return jdbcTemplate.queryForObject("select data_status from mbr_audience_download where audience_id = ?", Integer.class, audienceId);
    }

    /**
     * Sorted by member_code, so containsExactly does not depend on insert order.
     */
    private List<String> members(String audienceId) {
        return jdbcTemplate.queryForList("select member_code from t_qa_audience where audience_id = ? order by member_code", String.class, audienceId);
    }

    /**
     * Looks the handler up by its registered name and runs it with an empty parameter; 200 is
     * SysResponseEnum.SUCCESS.
     */
    private void runJob(String handler) throws Exception {
        assertThat(XxlJobExecutor.loadJobHandler(handler).execute("").getCode()).isEqualTo(200);
    }

    /**
     * Runs the three jobs through the executor and waits for each step's messages.
     */
    private void runPipeline() throws Exception {
        runJob("startGetAudienceList");
        // The list job only sends messages, so the test waits for their asynchronous handling
        // before the status poll.
        await(() -> AudienceStatus.CREATE_ING.equals(dataStatus("aud1")));
        runJob("startGetAudienceStatus");
        // The download step reads the download_path set by the earlier steps, and the wait that
        // follows covers its member messages.
        runJob("startGetAudienceDownload");
        await(() -> AudienceStatus.ANALYSIS_OK.equals(dataStatus("aud1")));
    }

    @Test
    void healthChecksTakeAudiencesIntoMembersAndLabels() throws Exception {
        writeStandinData("audiences.json", "[{\"tenantId\":\"t1\",\"workspaceId\":\"w1\",\"id\":\"aud1\",\"name\":\"High value\","
                + "\"latestDataModifyTime\":\"2026-12-01 10:00:00\",\"latestDataModifyStatus\":\"SUCCESS\",\"members\":[\"M001\",\"M002\",\"M003\"]},"
                + "{\"tenantId\":\"t1\",\"workspaceId\":\"w1\",\"id\":\"aud2\",\"name\":\"New\","
                + "\"latestDataModifyTime\":\"2026-12-01 10:00:00\",\"latestDataModifyStatus\":\"SUCCESS\",\"members\":[\"M002\",\"M004\"]}]");

        restTemplate.getForObject("/api/healthCheck1", String.class);
        // The count key upper-cases the audience id, so aud1 becomes AUD1, and it holds aud1's
        // three members as the string 3.
        assertThat(stringRedisTemplate.opsForValue().get("AUDIENCE:RECORD:COUNT:AUDIENCEID:AUD1")).isEqualTo("3");
        await(() -> AudienceStatus.CREATE_ING.equals(dataStatus("aud1")) && AudienceStatus.CREATE_ING.equals(dataStatus("aud2")));
        // Every export request points under the export folder of tenant t1.
        assertThat(jdbcTemplate.queryForList("select download_path from audience_download_log", String.class))
                .allMatch(path -> path.startsWith("oem/export/t1/"));

        restTemplate.getForObject("/api/healthCheck2", String.class);
        // Read without waiting, so the status route has finished both updates by the time it
        // answers.
        assertThat(dataStatus("aud1")).isEqualTo(AudienceStatus.CREATE_OK);
        assertThat(dataStatus("aud2")).isEqualTo(AudienceStatus.CREATE_OK);

        // Two calls for the two audiences to download, as failedDownloadsEndInErrorAndFailTheJob
        // also runs the step once for each of its two rows.
        restTemplate.getForObject("/api/healthCheck3", String.class);
        restTemplate.getForObject("/api/healthCheck3", String.class);
        // Four label rows for the distinct members M001 to M004: M002 is in both audiences but
        // gets one row.
        await(() -> AudienceStatus.ANALYSIS_OK.equals(dataStatus("aud1")) && AudienceStatus.ANALYSIS_OK.equals(dataStatus("aud2"))
                && jdbcTemplate.queryForObject("select count(*) from audience_label", Integer.class) == 4);

        assertThat(members("aud1")).containsExactly("M001", "M002", "M003");
        assertThat(members("aud2")).containsExactly("M002", "M004");
        // M002's row joins both audience names with a comma, aud1's name first.
        assertThat(jdbcTemplate.queryForObject("select audience_name from audience_label where member_code = 'M002'", String.class))
                .isEqualTo("High value,New");
        // aud9 belongs to w9, which company 1 has no mapping for.
        assertThat(jdbcTemplate.queryForObject("select count(*) from mbr_audience_download where audience_id = 'aud9'", Integer.class)).isZero();
    }

    @Test
    void changedAudienceUpdatesKeptMembersAndDropsOlderVersions() throws Exception {
        audiences("2026-12-01 10:00:00", "\"M001\",\"M002\"");
        runPipeline();
        Map<String, Object> m002 = jdbcTemplate.queryForMap("select id, audience_version from t_qa_audience where member_code = 'M002'");

        // A later data modify time makes the audience new again, and its members change from M001,
        // M002 to M002, M005.
        audiences("2026-12-02 10:00:00", "\"M002\",\"M005\"");
        runPipeline();

        assertThat(members("aud1")).containsExactly("M002", "M005");
        Map<String, Object> updated = jdbcTemplate.queryForMap("select id, audience_version from t_qa_audience where member_code = 'M002'");
        // The member kept across versions keeps its row id and only audience_version changes, so
        // the row is updated rather than deleted and inserted again.
        assertThat(updated.get("id")).isEqualTo(m002.get("id"));
        assertThat(updated.get("audience_version")).isNotEqualTo(m002.get("audience_version"));
        assertThat(jdbcTemplate.queryForObject("select consume_count from audience_download_log order by id desc limit 1", Integer.class)).isZero();
    }

    @Test
    void audienceWithoutNewDataIsSkipped() throws Exception {
        audiences("2026-12-01 10:00:00", "\"M001\"");
        runJob("startGetAudienceList");
        await(() -> AudienceStatus.CREATE_ING.equals(dataStatus("aud1")));
        String serialNumber = jdbcTemplate.queryForObject("select serial_number from mbr_audience_download", String.class);

        // Same data modify time as the first run, so the second run makes no new serial number and
        // no second log.
        runJob("startGetAudienceList");

        assertThat(jdbcTemplate.queryForObject("select serial_number from mbr_audience_download", String.class)).isEqualTo(serialNumber);
        assertThat(jdbcTemplate.queryForObject("select count(*) from audience_download_log", Integer.class)).isEqualTo(1);
    }

    @Test
    void failedExportStaysToBePolledAgain() throws Exception {
        // The QA data holds no audience aud-none, so its export cannot succeed; the row starts at
        // data_status 2, which the test expects to stay as CREATE_ING.
        jdbcTemplate.update("insert into mbr_audience_download(audience_id, data_status, sys_company_id, sys_brand_id, serial_number, tenant_id) values ('aud-none', 2, 1, 1, 's1', 't1')");
        jdbcTemplate.update("insert into audience_download_log(serial_number, request_status) values ('s1', 2)");

        runJob("startGetAudienceStatus");

        assertThat(dataStatus("aud-none")).isEqualTo(AudienceStatus.CREATE_ING);
        // The failed export is marked on the log only, which leaves the audience for the next
        // poll.
        assertThat(jdbcTemplate.queryForObject("select request_status from audience_download_log", Integer.class))
                .isEqualTo(AudienceStatus.CREATE_STATUS_ERROR);
    }

    @Test
    void failedDownloadsEndInErrorAndFailTheJob() throws Exception {
        // aud-empty points at an export folder with no files; aud-bad points at a path outside
        // oem/export/t1/.
        jdbcTemplate.update("insert into mbr_audience_download(audience_id, data_status, sys_company_id, sys_brand_id, serial_number, tenant_id, download_path) "
                + "values ('aud-empty', 3, 1, 1, 's2', 't1', 'oss://bucket/oem/export/t1/aud-empty/0/'), ('aud-bad', 3, 1, 1, 's3', 't1', 'oss://bucket/export/0/')");
        jdbcTemplate.update("insert into audience_download_log(serial_number, download_status) values ('s2', 1), ('s3', 1)");

        // Each run fails with 500 (SysResponseEnum.FAILED), and the two runs cover the two rows.
        assertThat(XxlJobExecutor.loadJobHandler("startGetAudienceDownload").execute("").getCode()).isEqualTo(500);
        assertThat(XxlJobExecutor.loadJobHandler("startGetAudienceDownload").execute("").getCode()).isEqualTo(500);

        assertThat(dataStatus("aud-empty")).isEqualTo(AudienceStatus.AL_ERROR);
        assertThat(dataStatus("aud-bad")).isEqualTo(AudienceStatus.AL_ERROR);
        assertThat(jdbcTemplate.queryForList("select download_status from audience_download_log", Integer.class))
                .containsOnly(AudienceStatus.DOWNLOAD_STATUS_ERROR);
    }

    @Test
    void blankLineInExportFileSkipsOnlyThatLine() throws Exception {
        // The file sits in the data folder at the object path of download_path, that is, the part
        // after the bucket.
        Path file = STANDIN_DATA.resolve("oss/oem/export/t1/aud-b/0/part-00000.txt");
        Files.createDirectories(file.getParent());
        // Three lines, with an empty one in the middle.
        Files.write(file, "M001,x\n\nM002,x\n".getBytes(StandardCharsets.UTF_8));
        // The expected count is 2, the number of lines that hold a member.
        stringRedisTemplate.opsForValue().set("AUDIENCE:RECORD:COUNT:AUDIENCEID:AUD-B", "2");
        jdbcTemplate.update("insert into mbr_audience_download(audience_id, audience_name, data_status, sys_company_id, sys_brand_id, serial_number, tenant_id, download_path) "
                + "values ('aud-b', 'B', 3, 1, 1, 's4', 't1', 'oss://bucket/oem/export/t1/aud-b/0/')");
        jdbcTemplate.update("insert into audience_download_log(serial_number, download_status) values ('s4', 1)");

        runJob("startGetAudienceDownload");

        await(() -> AudienceStatus.ANALYSIS_OK.equals(dataStatus("aud-b")));
        assertThat(members("aud-b")).containsExactly("M001", "M002");
    }

    @Test
    void exportRequestFailuresFailTheMessage() throws Exception {
        audiences("2026-12-01 10:00:00", "\"M001\"");
        // The message carries s5, the serial number of the row inserted below, and aud1's id as
        // its JSON body.
        ConsumerMessage<String> message = new ConsumerMessage<>("s5", "{\"id\":\"aud1\"}".getBytes(StandardCharsets.UTF_8));

        // There is no mbr_audience_download row for aud1 yet, so the listener throws with the
        // audience id at the end of its message.
        assertThatThrownBy(() -> contentItemListener.onMessage(message)).hasMessageEndingWith("audiences Id :aud1");

        jdbcTemplate.update("insert into mbr_audience_download(audience_id, data_status, sys_company_id, sys_brand_id, serial_number, tenant_id) values ('aud1', 1, 1, 1, 's5', 't1')");
        // With a row in data_status 1 the listener still fails, now with an AudienceException.
        assertThatThrownBy(() -> contentItemListener.onMessage(message)).isInstanceOf(AudienceException.class);

        // Port 1 refuses the connection, so the QA call fails and its ClientException surfaces as
        // the cause; the endpoint is static, so finally restores it for later tests.
        QATestAcsClient.setEndpoint("http://127.0.0.1:1");
        try {
            assertThatThrownBy(() -> contentItemListener.onMessage(message)).hasCauseInstanceOf(ClientException.class);
        } finally {
            QATestAcsClient.setEndpoint(qaEndpoint);
        }
    }
}
