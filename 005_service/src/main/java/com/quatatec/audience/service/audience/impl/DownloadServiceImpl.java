package com.quatatec.audience.service.audience.impl;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceDownloadParticularsEntity;
import com.quatatec.audience.mapper.audience.AudienceDownloadParticularsMapper;
import com.quatatec.audience.service.audience.DownloadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.annotation.Resource;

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
        // The path is recorded before the file is read, so the record exists even if reading
        // fails.
        audienceDownloadParticularsMapper.insert(audienceDownloadParticularsEntity);

        /**
         * 读取解析人群包文件
         */
        File file = new File(path);
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            Destination destination = new Destination();
            // Each line of the file produces one message on this topic.
            destination.setTopic("qa_audiences_member_code");
            String line;
            while ((line = br.readLine()) != null) {
                // The member code is the text before the first comma, e.g. "M001,abc" gives
                // "M001". A line without a comma makes substring throw, which ends the loop. Lines
                // before it are already sent.
                audienceDownloadEntity.setMemberCode(line.substring(0, line.indexOf(",")));
                // The same entity is changed and sent for every line, carrying the member code set
                // just before this send.
                mqTemplate.send(destination, audienceDownloadEntity);
            }
        } catch (Exception e) {
            // Read and send failures are logged at info and swallowed, and the method still
            // returns TRUE.
            log.info("this file is not analysis filepath:{}",path);
        }
        return Boolean.TRUE;
    }
}
