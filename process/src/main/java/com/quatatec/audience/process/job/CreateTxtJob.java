/*
 * Registers a Spring-managed XXL-Job handler so the scheduler can invoke execute with the job's
 * parameter string.
 */
package com.quatatec.audience.process.job;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * The job configuration must name this exact handler value to route triggers here.
 */
@JobHandler("startCreateTxt")
@Component
public class CreateTxtJob extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(CreateTxtJob.class);


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        return null;
    }
}
