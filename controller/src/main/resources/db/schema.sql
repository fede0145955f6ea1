-- MySQL/MariaDB schema of every table the jobs use. Load it into the database named in application.yml.

CREATE TABLE IF NOT EXISTS t_qa_company_tenant_mapping (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_company_id BIGINT      NOT NULL,
    sys_brand_id   BIGINT      NOT NULL,
    tenant_id      VARCHAR(64) NOT NULL,
    tenant_region  VARCHAR(64),
    oss_region     VARCHAR(64),
    UNIQUE KEY uk_tenant (tenant_id),
    UNIQUE KEY uk_company_brand (sys_company_id, sys_brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_qa_company_workspace_mapping (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_company_id BIGINT      NOT NULL,
    sys_brand_id   BIGINT      NOT NULL,
    tenant_id      VARCHAR(64) NOT NULL,
    workspace_id   VARCHAR(64) NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_qa_metadata_table (
    id            BIGINT AUTO_INCREMENT PRIMARY KEY,
    table_name    VARCHAR(128) NOT NULL,
    table_type    VARCHAR(32)  NOT NULL,
    table_columns TEXT         NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_qa_company_table_mapping (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_company_id BIGINT NOT NULL,
    sys_brand_id   BIGINT NOT NULL,
    meta_table_id  BIGINT NOT NULL
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_qa_metadata_upload_log (
    id              BIGINT AUTO_INCREMENT PRIMARY KEY,
    file_name       VARCHAR(255),
    file_directory  VARCHAR(512),
    generate_status INT,
    upload_status   INT,
    sys_company_id  BIGINT,
    sys_brand_id    BIGINT,
    create_date     DATETIME,
    modified_date   DATETIME
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS mbr_audience_download (
    id                      BIGINT AUTO_INCREMENT PRIMARY KEY,
    audience_id             VARCHAR(64) NOT NULL,
    audience_name           VARCHAR(255),
    data_status             INT,
    sys_company_id          BIGINT,
    sys_brand_id            BIGINT,
    serial_number           VARCHAR(32),
    tenant_id               VARCHAR(64),
    download_path           VARCHAR(512),
    qa_latest_modified_date DATETIME,
    create_date             DATETIME,
    modified_date           DATETIME,
    UNIQUE KEY uk_audience (audience_id),
    KEY idx_serial_number (serial_number),
    KEY idx_data_status (data_status)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS audience_download_log (
    id              BIGINT AUTO_INCREMENT PRIMARY KEY,
    serial_number   VARCHAR(32) NOT NULL,
    sys_company_id  BIGINT,
    sys_brand_id    BIGINT,
    ack_status      TINYINT(1),
    download_status INT,
    inform_status   TINYINT(1),
    request_status  INT,
    auto_label_id   BIGINT,
    label_id        VARCHAR(64),
    record_count    INT,
    download_path   VARCHAR(512),
    consume_count   INT,
    KEY idx_serial_number (serial_number)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS audience_download_particulars (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    file_path      VARCHAR(512),
    sys_company_id BIGINT,
    sys_brand_id   BIGINT,
    serial_number  VARCHAR(32)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_qa_audience (
    id               BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_company_id   BIGINT,
    sys_brand_id     BIGINT,
    audience_id      VARCHAR(64) NOT NULL,
    audience_version BIGINT,
    audience_name    VARCHAR(255),
    member_code      VARCHAR(64) NOT NULL,
    modified_date    DATETIME,
    KEY idx_audience_member (audience_id, member_code),
    KEY idx_member (member_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS audience_label (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_code    VARCHAR(64) NOT NULL,
    audience_name  TEXT,
    sys_company_id BIGINT,
    sys_brand_id   BIGINT,
    UNIQUE KEY uk_member (member_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS mbr_auto_label_group (
    auto_label_group_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_company_id      BIGINT,
    sys_brand_id        BIGINT,
    name                VARCHAR(128),
    create_date         DATETIME
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS mbr_auto_label (
    auto_label_id       BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_company_id      BIGINT,
    sys_brand_id        BIGINT,
    auto_label_group_id BIGINT,
    name                VARCHAR(255),
    qa_label_id         VARCHAR(64),
    process             INT,
    valid               TINYINT(1),
    status              INT,
    qa_type             INT,
    success_count       BIGINT,
    fail_count          BIGINT,
    cycle_type          INT,
    qa_version          BIGINT,
    create_date         DATETIME,
    modify_date         DATETIME,
    target_count        BIGINT
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Business tables read by the metadata export jobs.

CREATE TABLE IF NOT EXISTS t_mbr_order (
    mbr_order_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    brand_id int DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (mbr_order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单';

CREATE TABLE IF NOT EXISTS t_mbr_order_detail (
    mbr_order_detail_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    brand_id bigint DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (mbr_order_detail_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单明细';

CREATE TABLE IF NOT EXISTS t_sys_dim_sku (
    sys_dim_sku_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    sys_brand_id bigint DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (sys_dim_sku_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='商品SKU';

CREATE TABLE IF NOT EXISTS t_mkt_activity (
    mkt_activity_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    sys_brand_id bigint DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (mkt_activity_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='营销活动';

CREATE TABLE IF NOT EXISTS t_mkt_activity_order (
    mkt_activity_order_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    sys_brand_id bigint DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (mkt_activity_order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='活动订单';

CREATE TABLE IF NOT EXISTS t_mkt_activity_record (
    mkt_activity_record_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    sys_brand_id bigint DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (mkt_activity_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='活动参与记录';

CREATE TABLE IF NOT EXISTS t_coupon_definition (
    coupon_definition_id bigint NOT NULL AUTO_INCREMENT,
    sys_company_id bigint DEFAULT NULL,
    sys_brand_id bigint DEFAULT NULL,
    valid tinyint(1) DEFAULT NULL,
    PRIMARY KEY (coupon_definition_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='优惠券定义';

-- The QA tables the export jobs write: each table_columns lists the row fields in file order.

INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (1, 'qa_t_mbr_members', 'MEMBER', '{"columns":[{"columnType":"bigint","comment":"会员ID","name":"mbr_member_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"brand_id"},{"columnType":"varchar","comment":"会员编码","name":"member_code"},{"columnType":"varchar","comment":"会员卡号","name":"card_no"},{"columnType":"varchar","comment":"线下卡号","name":"offline_card_no"},{"columnType":"varchar","comment":"ERP编号","name":"erp_id"},{"columnType":"varchar","comment":"姓名","name":"name"},{"columnType":"varchar","comment":"性别","name":"gender"},{"columnType":"varchar","comment":"手机号","name":"phone"},{"columnType":"varchar","comment":"邮箱","name":"email"},{"columnType":"varchar","comment":"身份证号","name":"id_card"},{"columnType":"varchar","comment":"生日","name":"birthday"},{"columnType":"varchar","comment":"省","name":"province"},{"columnType":"varchar","comment":"市","name":"city"},{"columnType":"varchar","comment":"区县","name":"county"},{"columnType":"varchar","comment":"地址","name":"address"},{"columnType":"varchar","comment":"头像","name":"head_portraits"},{"columnType":"varchar","comment":"条码","name":"bar_code"},{"columnType":"varchar","comment":"开卡时间","name":"open_card_time"},{"columnType":"varchar","comment":"绑卡时间","name":"bind_card_time"},{"columnType":"varchar","comment":"推广渠道","name":"generalize_channel"},{"columnType":"bigint","comment":"开卡渠道ID","name":"open_card_channel_id"},{"columnType":"bigint","comment":"开卡导购ID","name":"open_card_guide_id"},{"columnType":"bigint","comment":"开卡门店ID","name":"open_card_store_id"},{"columnType":"bigint","comment":"服务门店ID","name":"service_store_id"},{"columnType":"bigint","comment":"服务导购ID","name":"service_guide_id"},{"columnType":"varchar","comment":"微信openId","name":"wx_open_id"},{"columnType":"varchar","comment":"微信unionId","name":"wx_union_id"},{"columnType":"varchar","comment":"微信公众号ID","name":"wx_public_id"},{"columnType":"bigint","comment":"会员等级ID","name":"level_id"},{"columnType":"varchar","comment":"卡使用状态","name":"card_use_status"},{"columnType":"double","comment":"余额","name":"balance"},{"columnType":"varchar","comment":"储值卡","name":"pet_card"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (2, 'qa_t_coupon_definition', 'COUPON', '{"columns":[{"columnType":"bigint","comment":"优惠券定义ID","name":"coupon_definition_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"sys_brand_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (3, 'qa_t_coupon_entity', 'COUPON', '{"columns":[{"columnType":"bigint","comment":"优惠券ID","name":"coupon_entity_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"sys_brand_id"},{"columnType":"varchar","comment":"券码","name":"coupon_code"},{"columnType":"bigint","comment":"优惠券定义ID","name":"coupon_definition_id"},{"columnType":"bigint","comment":"批量发券记录ID","name":"coupon_batch_send_record_id"},{"columnType":"varchar","comment":"会员编码","name":"member_code"},{"columnType":"varchar","comment":"券名称","name":"coupon_name"},{"columnType":"double","comment":"面额","name":"money"},{"columnType":"double","comment":"折扣","name":"discount"},{"columnType":"varchar","comment":"绑定状态","name":"bind_status"},{"columnType":"varchar","comment":"有效期开始","name":"valid_date_start"},{"columnType":"varchar","comment":"有效期结束","name":"valid_date_end"},{"columnType":"varchar","comment":"是否锁定","name":"is_lock"},{"columnType":"varchar","comment":"使用密码","name":"use_password"},{"columnType":"varchar","comment":"发放类型","name":"send_type"},{"columnType":"varchar","comment":"发放业务ID","name":"send_business_id"},{"columnType":"varchar","comment":"使用类型","name":"use_type"},{"columnType":"bigint","comment":"核销门店ID","name":"use_store_id"},{"columnType":"varchar","comment":"核销业务单号","name":"use_business_code"},{"columnType":"varchar","comment":"核销时间","name":"use_time"},{"columnType":"varchar","comment":"是否已使用","name":"is_use"},{"columnType":"varchar","comment":"券状态","name":"coupon_status"},{"columnType":"varchar","comment":"优惠类型","name":"preferential_type"},{"columnType":"varchar","comment":"核销来源","name":"use_from"},{"columnType":"varchar","comment":"核销会员编码","name":"use_member_code"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (4, 'qa_t_mbr_integral_record', 'INTEGRAL', '{"columns":[{"columnType":"bigint","comment":"积分记录ID","name":"mbr_integral_record_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"brand_id"},{"columnType":"varchar","comment":"记录编码","name":"record_code"},{"columnType":"varchar","comment":"变动单据","name":"change_bills"},{"columnType":"double","comment":"变动积分","name":"change_integral"},{"columnType":"varchar","comment":"变动时间","name":"change_date"},{"columnType":"varchar","comment":"变动方式","name":"change_way"},{"columnType":"varchar","comment":"业务描述","name":"business_description"},{"columnType":"varchar","comment":"线上店铺编码","name":"online_store_code"},{"columnType":"varchar","comment":"会员编码","name":"member_code"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (5, 'qa_t_mbr_order', 'ORDER', '{"columns":[{"columnType":"bigint","comment":"订单ID","name":"mbr_order_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"brand_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (6, 'qa_t_mbr_order_detail', 'ORDER', '{"columns":[{"columnType":"bigint","comment":"订单明细ID","name":"mbr_order_detail_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"brand_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (7, 'qa_t_sys_dim_sku', 'PRODUCT', '{"columns":[{"columnType":"bigint","comment":"商品SKU ID","name":"sys_dim_sku_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"sys_brand_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (8, 'qa_t_mkt_activity', 'ACTIVITY', '{"columns":[{"columnType":"bigint","comment":"活动ID","name":"mkt_activity_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"sys_brand_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (9, 'qa_t_mkt_activity_order', 'ACTIVITY', '{"columns":[{"columnType":"bigint","comment":"活动订单ID","name":"mkt_activity_order_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
INSERT IGNORE INTO t_qa_metadata_table (id, table_name, table_type, table_columns) VALUES (10, 'qa_t_mkt_activity_record', 'ACTIVITY', '{"columns":[{"columnType":"bigint","comment":"活动记录ID","name":"mkt_activity_record_id"},{"columnType":"bigint","comment":"企业ID","name":"sys_company_id"},{"columnType":"bigint","comment":"品牌ID","name":"sys_brand_id"},{"columnType":"varchar","comment":"是否有效","name":"valid"}]}');
