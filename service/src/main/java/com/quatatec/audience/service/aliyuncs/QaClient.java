/*
 * Spring component that receives the OSS and QA configuration beans by field injection and keeps a
 * logger bound to its own class.
 */
package com.quatatec.audience.service.aliyuncs;

import com.quatatec.audience.service.config.OssConfig;
import com.quatatec.audience.service.config.QaConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QaClient {

    private Logger logger = LoggerFactory.getLogger(QaClient.class);

    @Autowired
    private OssConfig ossConfig;
    @Autowired
    private QaConfig qaConfig;

}
