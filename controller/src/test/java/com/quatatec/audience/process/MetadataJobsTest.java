/*
 * Runs each metadata export job through the executor and checks what it leaves behind: the rows in
 * the day's file in the OSS data folder, the newest upload log status and the QA table definition
 * in tables.json. Rows are seeded in MariaDB or Elasticsearch for company 1, brand 1, and further
 * rows show which ones the jobs leave out. Later tests cover paging, the cursor saved in Redis, a
 * missing tenant mapping, a schema mismatch and the log updates of the upload service.
 */
package com.quatatec.audience.process;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson.JSON;
import com.quatatec.audience.IntegrationTestBase;
import com.quatatec.audience.common.constant.Separator;
import com.quatatec.audience.common.constant.TableNameConstants;
import com.quatatec.audience.enums.UploadStatusEnum;
import com.quatatec.audience.service.UploadFileService;
import com.quatatec.audience.service.metadata.CompanyTenantMappinService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The metadata export jobs: rows of MySQL and Elasticsearch written to a file, uploaded to OSS,
 * logged and recreated as a QA table.
 */
class MetadataJobsTest extends IntegrationTestBase {

    @Autowired
    private RestHighLevelClient client;

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private CompanyTenantMappinService companyTenantMappinService;

    @Autowired
    private UploadFileService uploadFileService;

    @BeforeEach
    void mapEveryTableToCompanyOne() throws Exception {
        // ignore_unavailable keeps the delete from failing when an index does not exist yet; the
        // indices survive between tests, unlike the truncated tables.
        client.getLowLevelClient().performRequest(new Request("DELETE", "/t_mbr_members,t_coupon_entity,t_mbr_integral_record?ignore_unavailable=true"));
        // Maps every metadata table to company 1, brand 1, so each job exports that company's
        // rows.
        jdbcTemplate.update("insert into t_qa_company_table_mapping(sys_company_id, sys_brand_id, meta_table_id) select 1, 1, id from t_qa_metadata_table");
    }

    /**
     * Returns the job's result without asserting, for tests that check its code or message.
     */
    private ReturnT<String> runJob(String handler, String param) throws Exception {
        return XxlJobExecutor.loadJobHandler(handler).execute(param);
    }

    /**
     * The rows of the table's file in the OSS stand-in, each split into its fields.
     */
    private static List<List<String>> uploadedRows(String table) throws Exception {
        // The path is built from tenant t1, the QA table name and today's date. Splitting with
        // limit -1 keeps trailing empty fields, so a row that ends in empty values keeps all its
        // fields.
        Path file = STANDIN_DATA.resolve("oss/oem/quatatec/t1/oem_quatatec_" + table + "/" + LocalDate.now() + "/" + table + ".txt");
        return Files.readAllLines(file, StandardCharsets.UTF_8).stream()
                .map(line -> Arrays.asList(line.split(Separator.DEFAULT_QA_COLUMN_SEPARATOR, -1))).collect(Collectors.toList());
    }

    private Integer lastUploadStatus() {
        // The highest id is the log of the latest upload.
        return jdbcTemplate.queryForObject("select upload_status from t_qa_metadata_upload_log order by id desc limit 1", Integer.class);
    }

    private static boolean tableRecreated(String table) throws Exception {
        // A substring check: true when tables.json names the QA table anywhere.
        return new String(Files.readAllBytes(STANDIN_DATA.resolve("tables.json")), StandardCharsets.UTF_8).contains("oem_quatatec_" + table);
    }

    private void index(String index, String id, Map<String, Object> source) throws Exception {
        // Refreshing at once makes the document visible to the job's search right away.
        client.index(new IndexRequest(index, "doc", id).source(source).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE), RequestOptions.DEFAULT);
    }

    @Test
    void orderJobExportsValidOrdersOfTheBrandNewestFirst() throws Exception {
        // Only 11 and 12 match: 13 has valid 0 and 14 is brand 2.
        jdbcTemplate.update("insert into t_mbr_order(mbr_order_id, sys_company_id, brand_id, valid) values (11, 1, 1, 1), (12, 1, 1, 1), (13, 1, 1, 0), (14, 1, 2, 1)");
        jdbcTemplate.update("insert into t_mbr_order_detail(mbr_order_detail_id, sys_company_id, brand_id, valid) values (21, 1, 1, 1)");

        // The parameter 10000 caps the rows exported; see
        // ordersArePagedPastOnePageAndCappedByTheParameter.
        assertThat(runJob("orderJob", "10000").getCode()).isEqualTo(200);

        // Newest first means descending id, so 12 comes before 11; each row is id, company, brand
        // and valid, written as true.
        assertThat(uploadedRows("qa_t_mbr_order")).containsExactly(Arrays.asList("12", "1", "1", "true"), Arrays.asList("11", "1", "1", "true"));
        assertThat(uploadedRows("qa_t_mbr_order_detail")).containsExactly(Arrays.asList("21", "1", "1", "true"));
        // After the job the log holds UPLOAD, not UPLOAD_SUCCESS.
        assertThat(lastUploadStatus()).isEqualTo(UploadStatusEnum.UPLOAD.getCode());
        assertThat(tableRecreated("qa_t_mbr_order")).isTrue();
    }

    @Test
    void testMapperRouteRunsTheOrderExport() throws Exception {
        jdbcTemplate.update("insert into t_mbr_order(mbr_order_id, sys_company_id, brand_id, valid) values (31, 1, 1, 1)");

        // The HTTP route runs the same order export as the job.
        restTemplate.getForObject("/decrypt/testMapper", String.class);

        assertThat(uploadedRows("qa_t_mbr_order")).containsExactly(Arrays.asList("31", "1", "1", "true"));
    }

    @Test
    void productJobExportsSkus() throws Exception {
        jdbcTemplate.update("insert into t_sys_dim_sku(sys_dim_sku_id, sys_company_id, sys_brand_id, valid) values (41, 1, 1, 1)");

        runJob("productJob", "10000");

        assertThat(uploadedRows("qa_t_sys_dim_sku")).containsExactly(Arrays.asList("41", "1", "1", "true"));
        assertThat(tableRecreated("qa_t_sys_dim_sku")).isTrue();
    }

    @Test
    void activityJobExportsActivitiesOrdersAndRecords() throws Exception {
        jdbcTemplate.update("insert into t_mkt_activity(mkt_activity_id, sys_company_id, sys_brand_id, valid) values (51, 1, 1, 1)");
        // Order 54 of brand 2 is left out even though order rows carry only three fields.
        jdbcTemplate.update("insert into t_mkt_activity_order(mkt_activity_order_id, sys_company_id, sys_brand_id, valid) values (52, 1, 1, 1), (54, 1, 2, 1)");
        jdbcTemplate.update("insert into t_mkt_activity_record(mkt_activity_record_id, sys_company_id, sys_brand_id, valid) values (53, 1, 1, 1)");

        runJob("activityJob", "10000");

        assertThat(uploadedRows("qa_t_mkt_activity")).containsExactly(Arrays.asList("51", "1", "1", "true"));
        assertThat(uploadedRows("qa_t_mkt_activity_order")).containsExactly(Arrays.asList("52", "1", "true"));
        assertThat(uploadedRows("qa_t_mkt_activity_record")).containsExactly(Arrays.asList("53", "1", "1", "true"));
    }

    @Test
    void couponJobExportsDefinitionsAndCouponsFromElasticsearch() throws Exception {
        jdbcTemplate.update("insert into t_coupon_definition(coupon_definition_id, sys_company_id, sys_brand_id, valid) values (61, 1, 1, 1)");
        index("t_coupon_entity", "62", Map.of("couponEntityId", 62, "sysCompanyId", 1, "sysBrandId", 1, "couponCode", "C62", "memberCode", "M001"));
        // Coupon 63 is brand 2 and must not be exported.
        index("t_coupon_entity", "63", Map.of("couponEntityId", 63, "sysCompanyId", 1, "sysBrandId", 2, "couponCode", "C63"));

        runJob("couponJob", "10000");

        assertThat(uploadedRows("qa_t_coupon_definition")).containsExactly(Arrays.asList("61", "1", "1", "true"));
        List<List<String>> coupons = uploadedRows("qa_t_coupon_entity");
        assertThat(coupons).hasSize(1);
        // A coupon row has 26 fields, opening with id, company, brand and code, with the member
        // code among the rest.
        assertThat(coupons.get(0)).hasSize(26).startsWith("62", "1", "1", "C62").contains("M001");
        assertThat(tableRecreated("qa_t_coupon_entity")).isTrue();
    }

    @Test
    void memberJobExportsMembersFromElasticsearch() throws Exception {
        index("t_mbr_members", "71", Map.of("mbrMemberId", 71, "sysCompanyId", 1, "brandId", 1, "memberCode", "M071", "name", "Li"));

        runJob("memberJob", "10000");

        List<List<String>> members = uploadedRows("qa_t_mbr_members");
        assertThat(members).hasSize(1);
        // A member row has 35 fields, opening with id, company, brand and member code.
        assertThat(members.get(0)).hasSize(35).startsWith("71", "1", "1", "M071");
        assertThat(tableRecreated("qa_t_mbr_members")).isTrue();
    }

    @Test
    void memberMetadataJobRunsTheMemberExportOrAnswersEmptyMetadata() throws Exception {
        index("t_mbr_members", "72", Map.of("mbrMemberId", 72, "sysCompanyId", 1, "brandId", 1, "memberCode", "M072"));

        assertThat(runJob("memberMetadataJob", "10000").getCode()).isEqualTo(200);
        // With MEMBER tables present, the job runs the member export.
        assertThat(uploadedRows("qa_t_mbr_members")).anyMatch(row -> row.get(3).equals("M072"));

        List<Map<String, Object>> memberTables = jdbcTemplate.queryForList("select * from t_qa_metadata_table where table_type = 'MEMBER'");
        // Renaming the type leaves no MEMBER table, so the job returns the message checked below
        // instead of exporting.
        jdbcTemplate.update("update t_qa_metadata_table set table_type = 'MEMBER_OFF' where table_type = 'MEMBER'");
        try {
            assertThat(runJob("memberMetadataJob", "10000").getMsg()).isEqualTo("元数据为空");
        } finally {
            // Restores the MEMBER type for the tests that follow.
            jdbcTemplate.update("update t_qa_metadata_table set table_type = 'MEMBER' where id = ?", memberTables.get(0).get("id"));
        }
    }

    @Test
    void integralJobExportsIntegralRecordsFromElasticsearch() throws Exception {
        index("t_mbr_integral_record", "81", Map.of("mbrIntegralRecordId", 81, "sysCompanyId", 1, "brandId", 1, "recordCode", "R81", "changeIntegral", 20));

        runJob("integralJob", "10000");

        // Fields the document lacks are written empty: of the 11 fields, only id, company, brand,
        // record code and changeIntegral 20 have values.
        assertThat(uploadedRows("qa_t_mbr_integral_record")).containsExactly(
                Arrays.asList("81", "1", "1", "R81", "", "20", "", "", "", "", ""));
    }

    @Test
    void ordersArePagedPastOnePageAndCappedByTheParameter() throws Exception {
        // seq_1_to_1500 is a MariaDB sequence table, giving 1500 orders with generated ids 1 to
        // 1500 after the truncation.
        jdbcTemplate.update("insert into t_mbr_order(sys_company_id, brand_id, valid) select 1, 1, 1 from seq_1_to_1500");

        // A cap far above the row count exports all 1500, which takes more than one page.
        runJob("orderJob", "100000");
        List<List<String>> all = uploadedRows("qa_t_mbr_order");
        assertThat(all).hasSize(1500);
        // Descending order: 1500 first, 1 last.
        assertThat(all.get(0).get(0)).isEqualTo("1500");
        assertThat(all.get(1499).get(0)).isEqualTo("1");

        // Clearing Redis and the files drops the saved cursor and the earlier file, so the second
        // run starts over.
        stringRedisTemplate.getConnectionFactory().getConnection().flushDb();
        cleanFiles();
        runJob("orderJob", "1500");
        // With the cap at 1500, the file holds 1000 of the 1500 rows.
        assertThat(uploadedRows("qa_t_mbr_order")).hasSize(1000);
    }

    @Test
    void sameDayRerunResumesFromTheSavedCursor() throws Exception {
        jdbcTemplate.update("insert into t_mbr_order(mbr_order_id, sys_company_id, brand_id, valid) values (91, 1, 1, 1), (92, 1, 1, 1)");
        runJob("orderJob", "10000");

        jdbcTemplate.update("insert into t_mbr_order(mbr_order_id, sys_company_id, brand_id, valid) values (93, 1, 1, 1)");
        // Same day, so the first run's cursor in Redis makes the second run continue after 91:
        // neither 91 and 92 nor the newer 93 are written again.
        runJob("orderJob", "10000");

        assertThat(uploadedRows("qa_t_mbr_order")).extracting(row -> row.get(0)).containsExactly("92", "91");
    }

    @Test
    void companyWithoutTenantMappingStopsTheJob() {
        // Company 2 is mapped to the SKU table but has no tenant mapping.
        jdbcTemplate.update("insert into t_qa_company_table_mapping(sys_company_id, sys_brand_id, meta_table_id) select 2, 2, id from t_qa_metadata_table where table_name = 'qa_t_sys_dim_sku'");

        // The job throws instead of returning a failure code, after the log row for company 2 was
        // already written with NOT_UPLOAD.
        assertThatThrownBy(() -> runJob("productJob", "10000")).hasMessage("企业与租户映射关系未配置");
        assertThat(jdbcTemplate.queryForObject("select upload_status from t_qa_metadata_upload_log where sys_company_id = 2", Integer.class))
                .isEqualTo(UploadStatusEnum.NOT_UPLOAD.getCode());
    }

    @Test
    void rowsNotMatchingTheTableSchemaEndInUploadFail() throws Exception {
        String columns = jdbcTemplate.queryForObject("select table_columns from t_qa_metadata_table where table_name = 'qa_t_sys_dim_sku'", String.class);
        // Keeps only the first column of the SKU schema, so the four-field SKU row no longer
        // matches it.
        List<Object> firstColumn = JSON.parseObject(columns).getJSONArray("columns").subList(0, 1);
        jdbcTemplate.update("update t_qa_metadata_table set table_columns = ? where table_name = 'qa_t_sys_dim_sku'",
                JSON.toJSONString(Map.of("columns", firstColumn)));
        jdbcTemplate.update("insert into t_sys_dim_sku(sys_dim_sku_id, sys_company_id, sys_brand_id, valid) values (42, 1, 1, 1)");
        try {
            runJob("productJob", "10000");
        } finally {
            // Restores the full schema whatever the job did.
            jdbcTemplate.update("update t_qa_metadata_table set table_columns = ? where table_name = 'qa_t_sys_dim_sku'", columns);
        }

        assertThat(lastUploadStatus()).isEqualTo(UploadStatusEnum.UPLOAD_FAIL.getCode());
    }

    @Test
    void uploadOutcomeIsRecordedOnTheLog() {
        jdbcTemplate.update("insert into t_qa_metadata_upload_log(id, upload_status) values (1, 0), (2, 0), (3, 0)");

        // UPLOAD_OK becomes UPLOAD_SUCCESS and UPLOAD_ERROR becomes UPLOAD_FAIL on the log with
        // that id.
        companyTenantMappinService.uploadOssStatus("1", TableNameConstants.UPLOAD_OK);
        companyTenantMappinService.uploadOssStatus("2", TableNameConstants.UPLOAD_ERROR);
        // A local file that does not exist throws IllegalArgumentException and still marks log 3
        // as UPLOAD_FAIL.
        assertThatThrownBy(() -> uploadFileService.uploadFile("t1", "target/files/missing.txt", "missing.txt", "oem/missing/", "3"))
                .isInstanceOf(IllegalArgumentException.class);

        assertThat(jdbcTemplate.queryForList("select upload_status from t_qa_metadata_upload_log order by id", Integer.class))
                .containsExactly(UploadStatusEnum.UPLOAD_SUCCESS.getCode(), UploadStatusEnum.UPLOAD_FAIL.getCode(), UploadStatusEnum.UPLOAD_FAIL.getCode());
    }
}
