/*
 * Holds the status codes stored in the audience, upload and customer tables, plus paging defaults
 * for audience generation. The audience_status codes run from 1 to 9. The upload table's
 * download_status and create_status each reuse 1 to 4 with their own meanings, so a value means
 * something only together with the column it came from.
 */
package com.quatatec.audience.common.constant;

/**
 * The codes are boxed Integer and Boolean objects, so compare them with equals rather than ==,
 * which tests object identity.
 */
public class AudienceStatus {

    /**
     * qa_audience表 audience_status
     */
    //初始化
    public static final Integer INIT = 1;
    //生成中
    public static final Integer CREATE_ING = 2;
    //生成成功
    public static final Integer CREATE_OK = 3;
    //下载中
    public static final Integer DOWNLOAD_ING = 4;
    //下载成功
    public static final Integer DOWNLOAD_OK = 5;
    //人群生成失败
    public static final Integer AL_ERROR = 6;
    //云智-分析中
    public static final Integer ANALYSIS_ING = 7;
    //云智-分析失败
    public static final Integer ANALYSIS_ERROR = 8;
    //云智-分析成功
    public static final Integer ANALYSIS_OK = 9;

    /**
     * qa_audience_upload表 download_status
     */
    //初始化
    public static final Integer DOWNLOAD_STATUS_INIT = 1;
    //下载中
    public static final Integer DOWNLOAD_STATUS_ING = 2;
    //下载完
    public static final Integer DOWNLOAD_STATUS_OK = 3;
    //下载失败
    public static final Integer DOWNLOAD_STATUS_ERROR = 4;

    /**
     * qa_audience_upload表 create_status
     */
    //人群初始化
    public static final Integer CREATE_STATUS_INIT = 1;
    //人群生成中
    public static final Integer CREATE_STATUS_ING = 2;
    //人群生成完毕
    public static final Integer CREATE_STATUS_OK = 3;
    //人群生成失败
    public static final Integer CREATE_STATUS_ERROR = 4;

    /**
     * qa_audience_customer表 inform_status
     */
    //初始化  false
    public static final Boolean INFORM_STATUS_INIT = false;
    //完成通知  true
    public static final Boolean INFORM_STATUS_OK = true;


    //生成人群时查询分页页数
    public static final Integer AUDI_PAGE_NUM = 1;
    //生成人群时分页查询数据量 1000
    public static final Integer AUDI_PAGE_SIZE = 1000;

    public static final String SUCCESS = "SUCCESS";


}
