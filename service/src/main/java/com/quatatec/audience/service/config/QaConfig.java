package com.quatatec.audience.service.config;

import com.aliyuncs.retailadvqa_public.client.QATestAcsClient;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * Points the QA client at the QA service named by the setting aliyun.qa.endpoint.
 */
@Configuration
public class QaConfig {

    @Value("${aliyun.qa.endpoint}")
    private String endpoint;

    @PostConstruct
    public void init() {
        QATestAcsClient.setEndpoint(endpoint);
    }
}
