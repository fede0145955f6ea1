/*
 * Exposes three GET endpoints under /api, hidden from Swagger documentation. Each endpoint
 * triggers one audience job by calling its execute method with an empty-string argument, then
 * returns null. The jobs are injected by Spring, and the endpoints share no state, so they can be
 * called in any order.
 */
package com.quatatec.audience.web.controller;

import com.quatatec.audience.common.util.ResponseData;
import com.quatatec.audience.process.job.GetAudienceDownloadJob;
import com.quatatec.audience.process.job.GetAudienceListJob;
import com.quatatec.audience.process.job.GetAudienceStatusJob;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(hidden = true,tags = "心跳检测控制层")
@RestController
@RequestMapping("/api")
public class HealthCheckController {

    private static final Logger log = LoggerFactory.getLogger(HealthCheckController.class);

    @Autowired
    private GetAudienceListJob getAudienceListJob;

    @Autowired
    private GetAudienceDownloadJob getAudienceDownloadJob;

    @Autowired
    private GetAudienceStatusJob getAudienceStatusJob;

    @ApiOperation(value = "12小时job", notes = "获取受众列表", httpMethod = "GET")
    @GetMapping("/healthCheck1")
    public ResponseData healthCheck1() {
        // The list job runs on the request thread with an empty parameter, and the response waits
        // until it returns.
        getAudienceListJob.execute("");
        // With a null return the caller gets an empty body rather than a ResponseData, so only the
        // HTTP status shows whether the job threw.
        return null;
    }

    @ApiOperation(value = "3分钟job", notes = "获取受众状态", httpMethod = "GET")
    @GetMapping("/healthCheck2")
    public ResponseData healthCheck2() {
        // The status job gets the same empty parameter as the list job.
        getAudienceStatusJob.execute("");
        return null;
    }

    @ApiOperation(value = "下载job", notes = "下载", httpMethod = "GET")
    @GetMapping("/healthCheck3")
    public ResponseData healthCheck3() {
        // The download job runs in the same way, so a long download keeps this request open until
        // it finishes.
        getAudienceDownloadJob.execute("");
        return null;
    }

}
