/*
 * Fetches the audience list of every tenant workspace and queues each audience with new data for
 * later processing. A first request for page 1 supplies the total count and page size, from which
 * the page count is derived. Every page from 1 up to that count is then requested again. Each item
 * on a page goes through SearchService.audienceListFlow. Items that get back a serial number are
 * sent to the AUDIENCES_LIST_QUEUE topic, tagged with the tenant id. A failed send is rethrown as
 * AudienceException, which ends the run for all remaining pages and tenants.
 */
package com.quatatec.audience.process.job;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.quatatec.rocketmq.spring.exception.MessageSendException;

import com.aliyuncs.retailadvqa_public.model.v20200515.ListAudienceResponse;
import com.quatatec.audience.bo.CompanyAndWorkSpaceMappinBO;
import com.quatatec.audience.common.mq.TopicConfig;
import com.quatatec.audience.exception.AudienceErrorCode;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.service.audience.SearchService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 获取阿里云的人群包列表
 **/
@JobHandler("startGetAudienceList")
@Component
public class GetAudienceListJob extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(GetAudienceListJob.class);
    @Autowired
    private SearchService searchService;
    @Resource
    RocketMQTemplate mqTemplate;
    /**
     * Used only for the first request, whose totals decide how many pages to read.
     */
    public final static Integer PAGE_NUM =1;

    @Override
    public ReturnT<String> execute(String param)  {
        List<CompanyAndWorkSpaceMappinBO> tenantList = searchService.getTenantWorkSpaceMappingList();
        if (!tenantList.isEmpty()){
            tenantList.stream().forEach(item->{
                String tenantId = item.getTenantId();
                ListAudienceResponse response = searchService.getAudienchList(tenantId,item.getWorkspaceId(),PAGE_NUM);
                //获取数据总数和总页数
                Integer totalNum = Integer.valueOf(response.getData().getTotalNum());
                Integer pageSize = Integer.valueOf(response.getData().getPageSize());
                // Ceiling division. For example, 45 items with page size 20 gives (45 + 19) / 20 =
                // 3 pages, and 0 items gives 0 pages.
                Integer totalPage = (totalNum + pageSize - 1) / pageSize;
                // 获取阿里云内容列表
                List<ListAudienceResponse.Data.ContentItem> contentItemList = response.getData().getContent();
                // 判断contentItemList是否为空数据
                if (!contentItemList.isEmpty()){
                    //不为空到消息队列，处理数据
                    for (int i=1;i<=totalPage;i++){
                        //根据第几页查询接口获取数据
                        contentItemList = searchService.getAudienchList(tenantId,item.getWorkspaceId(),i).getData().getContent();
                        // Items on a page are handled in parallel, so audienceListFlow and the
                        // send run from several threads at once.
                        contentItemList.parallelStream().forEach(qa->{
                            String serialNumber=searchService.audienceListFlow(qa,item,false);
                            // null: the audience has no new data since the last run and is skipped
                            if (serialNumber == null) {
                                return;
                            }
                                try {
                                    log.info("send AUDIENCES_LIST_QUEUE mq message:{}",qa.toString());
                                    Destination destination=new Destination();
                                    destination.setTopic(TopicConfig.AUDIENCES_LIST_QUEUE);
                                    // The tag lets consumers of the topic select messages for a
                                    // single tenant.
                                    destination.setTag(item.getTenantId());
                                    mqTemplate.send(destination,qa,serialNumber);
                                } catch (MessageSendException e) {
                                    // Thrown inside the parallel forEach, this propagates out of
                                    // execute, so later pages and tenants are not processed in
                                    // this run.
                                    throw new AudienceException("GetAudienceListJob send mq error :{}",e.getMessage());
                                } catch (Exception e){
                                    // Any other failure is wrapped with the
                                    // INSTER_LABEL_GROUP_ERROR code, together with the item and
                                    // the tenant mapping.
                                    throw new AudienceException(AudienceErrorCode.INSTER_LABEL_GROUP_ERROR,qa.toString(),item.toString());
                                }
                        });
                    }
                }else {
                    log.warn("tenantId is not list to contentItemList:{}",tenantId);
                }
            });
        }
        return ReturnT.SUCCESS;
    }
    }
