/*
 * Records where a downloaded audience file lives, then reads the file line by line and publishes
 * one message per non-blank line to the member-code topic. The caller's AudienceDownloadEntity is
 * reused as the body of every message, with its member code overwritten before each send. The
 * result is TRUE when the whole file is read and sent. It is FALSE at the first read or send
 * exception, and any messages already sent and the inserted record stay in place.
 */
package com.quatatec.audience.service.audience.impl;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.audience.common.mq.TopicConfig;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceDownloadParticularsEntity;
import com.quatatec.audience.mapper.audience.AudienceDownloadParticularsMapper;
import com.quatatec.audience.service.audience.DownloadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DownloadServiceImpl implements DownloadService {

    private static final Logger log = LoggerFactory.getLogger(DownloadServiceImpl.class);

    @Resource
    RocketMQTemplate mqTemplate;

    @Resource
    private AudienceDownloadParticularsMapper audienceDownloadParticularsMapper;

    @Override
    public Boolean analysisFile(AudienceDownloadEntity audienceDownloadEntity, String path) {
        /**
         * 记录人群包文件路径
         */
        AudienceDownloadParticularsEntity audienceDownloadParticularsEntity = new AudienceDownloadParticularsEntity();
        audienceDownloadParticularsEntity.setFilePath(path);
        audienceDownloadParticularsEntity.setSysCompanyId(audienceDownloadEntity.getSysCompanyId());
        audienceDownloadParticularsEntity.setSysBrandId(audienceDownloadEntity.getSysBrandId());
        audienceDownloadParticularsEntity.setSerialNumber(audienceDownloadEntity.getSerialNumber());
        // The record is inserted before the file is opened, so a path that cannot be read still
        // leaves a row.
        audienceDownloadParticularsMapper.insert(audienceDownloadParticularsEntity);

        /**
         * 读取解析人群包文件
         */
        File file = new File(path);
        // Try-with-resources closes the reader on both the success and the failure path.
        // FileReader decodes with the JVM's default charset.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            // One destination is built once and used for every line.
            Destination destination = new Destination();
            destination.setTopic(TopicConfig.AUDIENCES_MEMBER_CODE_QUEUE);
            String line;
            while ((line = br.readLine()) != null) {
                // The member code is the text before the first comma, e.g. "M001,abc" gives
                // "M001", or the whole line when it has no comma. Blank lines are skipped.
                if (StringUtils.isBlank(line)) {
                    continue;
                }
                // This changes the caller's entity. Once the loop ends, it holds the member code
                // of the last non-blank line.
                audienceDownloadEntity.setMemberCode(StringUtils.substringBefore(line, ","));
                mqTemplate.send(destination, audienceDownloadEntity);
            }
        } catch (Exception e) {
            // A read or send failure stops the file and is reported as FALSE.
            log.error("this file is not analysis filepath:{}",path, e);
            return Boolean.FALSE;
        }
        // TRUE is returned only after the end of the file is reached with no exception. An empty
        // file gives TRUE and sends nothing.
        return Boolean.TRUE;
    }
}
