/*
 * Exports business data page by page into a local text file for each company and brand, uploads
 * the file to OSS, then asks the retail QA service to recreate a table over it. The job's execute
 * picks the metadata tables of the subclass's business type and matches them to handlers by table
 * name. It runs each matching handler once per company–brand mapping. A handler loops: it reads a
 * page below a position kept in Redis, stops on a bad position, an empty page or the row limit,
 * and otherwise appends the page to the file. When it stops, it uploads, records the result in the
 * upload log and creates the table.
 */
package com.quatatec.audience.process.job.business;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;

import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.retailadvqa_public.client.QATestAcsClient;
import com.aliyuncs.retailadvqa_public.model.v20200515.RecreateTableRequest;
import com.aliyuncs.retailadvqa_public.model.v20200515.RecreateTableResponse;
import com.quatatec.audience.common.constant.OemConstants;
import com.quatatec.audience.common.constant.TableNameConstants;
import com.quatatec.audience.common.util.StopWatchTime;
import com.quatatec.audience.common.util.SysResponseEnum;
import com.quatatec.audience.entity.metadata.CompanyTableMappingEntity;
import com.quatatec.audience.entity.metadata.CompanyTenantMappinEntity;
import com.quatatec.audience.entity.metadata.MetadataTableEntity;
import com.quatatec.audience.entity.metadata.MetadataUploadLogEntity;
import com.quatatec.audience.enums.GenerateStatusEnum;
import com.quatatec.audience.enums.UploadStatusEnum;
import com.quatatec.audience.mapper.metadata.CompanyTableMappingMapper;
import com.quatatec.audience.mapper.metadata.CompanyTenantMappingMapper;
import com.quatatec.audience.mapper.metadata.MetadataTableMapper;
import com.quatatec.audience.mapper.metadata.MetadataUploadLogMapper;
import com.quatatec.audience.service.UploadFileService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;

import java.io.File;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Concrete jobs supply the business type used to pick metadata tables and the handlers that export
 * them; the handlers are inner classes, so they share this job's mappers, Redis template, config
 * values and row limit.
 */
abstract public class AbstractMetaDataJob extends IJobHandler {

    /**
     * Prefix of each handler's Redis position key: the literal joined to the runtime class name
     * with no separator, so each concrete job keeps its own positions.
     */
    private String redisPrefix = "quickAudience-processor" + this.getClass().getSimpleName();

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Resource
    private MetadataTableMapper metadataTableMapper;

    @Resource
    private CompanyTableMappingMapper companyTableMappingMapper;

    @Resource
    private CompanyTenantMappingMapper companyTenantMappingMapper;

    @Resource
    private MetadataUploadLogMapper metadataUploadLogMapper;

    @Value("${aliyun.file.location}")
    private String location;

    @Value("${aliyun.oss.accessId}")
    private String accessId;

    @Value("${aliyun.oem.code}")
    private String oemCode;

    private final static String FILE_SEPARATOR = System.getProperty("file.separator");

    /**
     * Rows per page; validate counts pages against the limit in units of this size, and subclasses
     * read it through getStep as the search page size.
     */
    private static final Integer STEP = 1000;

    /**
     * Upper bound on exported rows, replaced by the job parameter; it lives on the job instance,
     * so a value set once stays for later runs that pass no parameter.
     */
    private Integer limit = Integer.MAX_VALUE;

    @Autowired
    private UploadFileService uploadFileService;

    /**
     * Holds the per-run state for one company, brand and metadata table; init resets it, so one
     * instance can be reused for each mapping in turn, but not by two runs at once.
     */
    abstract class AbstractHandler<E> {

        private Long sysCompanyId;

        private Long sysBrandId;

        private String date;

        private Long uploadRecordId;

        private String tenantId;

        /**
         * Number of non-empty pages read in this run, compared with limit in validate.
         */
        private Integer time;

        private MetadataTableEntity entity;

        void execute(Long sysCompanyId, Long sysBrandId, MetadataTableEntity entity) {

            // The stopwatch is stopped, printed and destroyed only on the finishing path below.
            StopWatchTime.init(logger);
            StopWatchTime.start("开始任务");

            // init must run first: it fixes the date and ids from which the Redis key, file path
            // and log row are built.
            init(sysCompanyId, sysBrandId, entity);
            for (; ; ) {
                Long position = readRedisPosition();
                List<E> data = new ArrayList<>();
                // read stores the new position in Redis before validate checks the page, so a
                // stopped run leaves the next start point behind.
                read(position, data);
                // When validate stops the loop, the page just read is dropped, not written; e.g.
                // with limit 2500, pages one and two (1000, 2000) are written, page three counts
                // 3000 > 2500 and ends the loop after 2000 rows.
                if (validate(position, data)) {
                    finish();
                    StopWatchTime.stop();
                    StopWatchTime.pretty();
                    StopWatchTime.destroy();
                    break;
                }
                write(data);
            }

        }

        //读取位置之前的一页数据，返回新的位置
        abstract Long readInternal(Long position, List<E> data);

        /**
         * Today's date as yyyy-MM-dd, taken once per run in init, so the file, OSS path and Redis
         * key all use the same day even if the run crosses midnight.
         */
        private String nowDate() {
            LocalDate today = LocalDate.now();
            return today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }

        /**
         * Order matters: company, brand and date must be set before saveUploadLog builds the file
         * name and directory. The log row is inserted before the tenant lookup, so a missing
         * tenant mapping throws with that row left as not generated and not uploaded.
         */
        private void init(Long sysCompanyId, Long sysBrandId, MetadataTableEntity entity) {
            setSysCompanyId(sysCompanyId);
            setSysBrandId(sysBrandId);
            setDate(nowDate());
            setEntity(entity);

            setUploadRecordId(saveUploadLog());
            setTenantId(tenant(sysCompanyId, sysBrandId));
            time = 0;
        }

        /**
         * Any failure in the upload, the first status update or the table creation is caught, and
         * the log row is set to upload failed. The upload-success status is written before the
         * table is created, so a table failure overwrites it.
         */
        private void finish() {
            logger.info("写文件任务已完成，开始上传");
            //上传
            try {
                upload();
                updateUploadLog(null, UploadStatusEnum.UPLOAD.getCode());
                createQaTable(entity);
            } catch (Throwable e) {
                logger.error("操作阿里元数据失败", e);
                updateUploadLog(null, UploadStatusEnum.UPLOAD_FAIL.getCode());
            }

        }

        /**
         * The table name is the OEM table format with the OEM code filled in, followed by the
         * metadata table name; the OSS path gets a leading slash. An unsuccessful response throws,
         * which finish catches.
         */
        private void createQaTable(MetadataTableEntity entity) throws ClientException {
            QATestAcsClient client = new QATestAcsClient();
            RecreateTableRequest recreateTableRequest = new RecreateTableRequest();
            recreateTableRequest.setAccessId(accessId);
            recreateTableRequest.setOssPath("/" + ossPath());
            recreateTableRequest.setTableName(TableNameConstants.OEM_TABLE_FORMAT.replace("{oemCode}", oemCode) + entity.getTableName());
            recreateTableRequest.setTenantId(getTenantId());
            recreateTableRequest.setTableSchema(entity.getTableColumns());
            RecreateTableResponse recreateTableResponse = client.getAcsResponse(recreateTableRequest);
            if (!recreateTableResponse.getSuccess()) {
                throw new RuntimeException("创建阿里元数据表失败");
            }
        }

        /**
         * Inserts the log row as not generated and not uploaded, and returns the id read back from
         * the record after the insert; later status updates key on that id.
         */
        private Long saveUploadLog() {
            //保存到日志表
            MetadataUploadLogEntity record = new MetadataUploadLogEntity();
            record.setFileName(fileName());
            record.setFileDirectory(fileDirectory());
            record.setGenerateStatus(GenerateStatusEnum.NO_GENERATE.getCode());
            record.setUploadStatus(UploadStatusEnum.NOT_UPLOAD.getCode());
            record.setSysCompanyId(sysCompanyId);
            record.setSysBrandId(sysBrandId);
            record.setCreateDate(new Timestamp(System.currentTimeMillis()));
            metadataUploadLogMapper.insertSelective(record);
            return record.getId();
        }

        /**
         * Builds a record holding only the id, the two statuses and a modified time, and updates
         * that log row selectively; finish passes null for the generate status.
         */
        private void updateUploadLog(Integer generateStatus, Integer uploadStatus) {
            MetadataUploadLogEntity record = new MetadataUploadLogEntity();
            record.setGenerateStatus(generateStatus);
            record.setUploadStatus(uploadStatus);
            record.setModifiedDate(new Timestamp(System.currentTimeMillis()));
            record.setId(uploadRecordId);
            metadataUploadLogMapper.updateByPrimaryKeySelective(record);
        }


        /**
         * Stores the position returned by readInternal under this run's key for one day, whether
         * or not the page held rows.
         */
        void read(Long position, List<E> data) {
            Long newPosition = readInternal(position, data);
            stringRedisTemplate.opsForValue().set(redisKey(sysCompanyId, sysBrandId), String.valueOf(newPosition), 1, TimeUnit.DAYS);
        }

        /**
         * Returns true to end the loop. The position checked is the one read before this page; a
         * fresh start uses Integer.MAX_VALUE, which passes. An empty page also ends the loop, as
         * does the page count times STEP exceeding limit, with time incremented first.
         */
        Boolean validate(Long position, List<E> data) {
            if (position <= 0 || position > Integer.MAX_VALUE) {
                return true;
            }
            if (CollectionUtil.isEmpty(data)) {
                return true;
            }
            time += 1;
            if (time * STEP > limit) {
                logger.info("业务限制最多:{}条数据", limit);
                return true;
            }
            return false;
        }

        /**
         * Appends one UTF-8 line per element to the day's file, so a rerun on the same day adds to
         * the file already there.
         */
        void write(List<E> data) {
            FileUtil.writeLines(data, file(), CharsetUtil.CHARSET_UTF_8, true);
        }

        /**
         * touch creates the file and its parent directories if absent and returns it.
         */
        File file() {
            return FileUtil.touch(new File(filePath()));
        }

        private String filePath() {
            return fileDirectory().concat(FILE_SEPARATOR).concat(fileName());
        }

        /**
         * Uses the date fixed in init, as fileName does.
         */
        private String fileDirectory() {
            // Path is location, company id, brand id, business table name and date joined by the
            // platform separator.
            return location.concat(FILE_SEPARATOR)
                    .concat(sysCompanyId.toString()).concat(FILE_SEPARATOR)
                    .concat(sysBrandId.toString()).concat(FILE_SEPARATOR)
                    .concat(getBusinessTableName()).concat(FILE_SEPARATOR).concat(date);
        }

        /**
         * For example qa_t_mbr_integral_record-yyyy-MM-dd.txt, matching the dated directory.
         */
        private String fileName() {
            return getBusinessTableName().concat("-").concat(date).concat(fileSuffix);
        }

        private final String fileSuffix = ".txt";

        abstract Boolean supportQaTableType(String qaTableType);

        /**
         * Defaults to Integer.MAX_VALUE when no key exists; a stored value that is not numeric
         * makes parseLong throw.
         */
        private Long readRedisPosition() {
            String redisValue = stringRedisTemplate.opsForValue().get(redisKey(sysCompanyId, sysBrandId));
            Long position = (long) Integer.MAX_VALUE;
            if (StrUtil.isNotEmpty(redisValue)) {
                position = Long.parseLong(redisValue);
            }
            logger.info("当前业务:{},日期:{},位置:{}", getBusinessTableName(), getDate(), position);
            return position;
        }

        /**
         * The key is the prefix, company, "-", brand, "-", table name and date, with no separator
         * before the date. Because the date is in the key, each day starts again from the default
         * position, while a rerun on the same day resumes.
         */
        private String redisKey(Long sysCompanyId, Long sysBrandId) {
            return redisPrefix.concat(sysCompanyId.toString()).concat("-").concat(sysBrandId.toString()).
                    concat("-").concat(getBusinessTableName()).concat(getDate());
        }

        abstract String getBusinessTableName();

        /**
         * Sends the local file under the name table name plus .txt (without the date) into the OSS
         * path with a trailing slash, tagged with the log id as a string.
         */
        private void upload() throws Throwable {
            String fileName = filePath();
            uploadFileService.uploadFile(getTenantId(), fileName, getBusinessTableName() + fileSuffix,
                    ossPath() + "/", String.valueOf(uploadRecordId));
        }

        /**
         * Fills the oemCode, tenantId, tableName and uploadDate placeholders of the OSS_PATH
         * template; tableName uses the same prefixed form as the QA table name, and tenantId must
         * already be set by init.
         */
        private String ossPath() {
            return OemConstants.OSS_PATH.replace("{oemCode}", oemCode)
                    .replace("{tenantId}", getTenantId())
                    .replace("{tableName}", TableNameConstants.OEM_TABLE_FORMAT.replace("{oemCode}", oemCode) + getBusinessTableName())
                    .replace("{uploadDate}", date);
        }

        public void setSysCompanyId(Long sysCompanyId) {
            this.sysCompanyId = sysCompanyId;
        }

        public void setSysBrandId(Long sysBrandId) {
            this.sysBrandId = sysBrandId;
        }

        public void setUploadRecordId(Long uploadRecordId) {
            this.uploadRecordId = uploadRecordId;
        }


        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public Long getSysCompanyId() {
            return sysCompanyId;
        }

        public Long getSysBrandId() {
            return sysBrandId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public MetadataTableEntity getEntity() {
            return entity;
        }

        public void setEntity(MetadataTableEntity entity) {
            this.entity = entity;
        }
    }

    /**
     * Adapts the read step to Elasticsearch: it builds one bool query of company and brand matches
     * plus the subclass's position filter, and the subclass runs it and returns the next position.
     */
    abstract class AbstractElasticSearchHandler<E> extends AbstractHandler<E> {

        @Override
        Long readInternal(Long position, List<E> data) {
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

            commonBuilder(boolQueryBuilder);

            positionBuilder(position, boolQueryBuilder);

            return search(position, data, boolQueryBuilder);
        }

        protected void commonBuilder(BoolQueryBuilder boolQueryBuilder) {
            // Restricts every page to the run's company and brand; in the index the brand field is
            // named brandId.
            boolQueryBuilder.must(QueryBuilders.matchQuery("sysCompanyId", getSysCompanyId()));
            boolQueryBuilder.must(QueryBuilders.matchQuery("brandId", getSysBrandId()));
        }

        abstract void positionBuilder(Long position, BoolQueryBuilder boolQueryBuilder);

        abstract Long search(Long position, List<E> data, BoolQueryBuilder boolQueryBuilder);

    }

    abstract String getBusinessTypeName();

    /**
     * Looks up the tenant for a company and brand; a missing mapping throws and aborts the whole
     * job run, since execute does not catch it.
     */
    private String tenant(Long sysCompanyId, Long sysBrandId) {
        CompanyTenantMappinEntity tenantMappingEntity = companyTenantMappingMapper.selectByCompanyAndBrand(sysCompanyId, sysBrandId);
        if (tenantMappingEntity == null) {
            throw new RuntimeException("企业与租户映射关系未配置");
        }
        return tenantMappingEntity.getTenantId();
    }

    public static Integer getStep() {
        return STEP;
    }


    /**
     * Runs every matching handler synchronously and reports success once all have returned; only
     * failures inside a handler's finish are caught and logged, and all others propagate out of
     * this method.
     */
    public ReturnT<String> execute(String param) {
        initParam(param);
        List<AbstractHandler> handlerList = handlers();
        List<MetadataTableEntity> metadataTableEntityList = metadata();
        invoke(handlerList, metadataTableEntityList);
        return new ReturnT<>(SysResponseEnum.SUCCESS.getCode(), "操作成功");
    }

    /**
     * For each metadata table, each handler whose supported type matches the table name runs once
     * per company–brand mapping of that table, one after another, reusing the same handler object.
     */
    private void invoke(List<AbstractHandler> handlerList, List<MetadataTableEntity> metadataTableEntityList) {
        for (MetadataTableEntity entity : metadataTableEntityList) {
            for (AbstractHandler handler : handlerList) {
                if (handler.supportQaTableType(entity.getTableName())) {
                    List<CompanyTableMappingEntity> companyTableMappingEntityList = companyTableMappingMapper.selectEntityByMetaTable(entity.getId());
                    for (CompanyTableMappingEntity mappingEntity : companyTableMappingEntityList) {
                        handler.execute(mappingEntity.getSysCompanyId(), mappingEntity.getSysBrandId(), entity);
                    }
                }
            }
        }
    }

    /**
     * Fails the job with an exception when no metadata table has this job's business type.
     */
    private List<MetadataTableEntity> metadata() {
        List<MetadataTableEntity> metadataTableEntityList = metadataTableMapper.selectEntityByTableType(getBusinessTypeName());
        if (CollectionUtil.isEmpty(metadataTableEntityList)) {
            //爆异常
            throw new RuntimeException();
        }
        return metadataTableEntityList;
    }

    /**
     * A non-empty parameter must be an integer row limit; Integer.valueOf throws on anything else.
     */
    private void initParam(String params) {
        if (StrUtil.isNotEmpty(params)) {
            setLimit(Integer.valueOf(params));
        }
    }


    abstract List<AbstractHandler> handlers();

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
