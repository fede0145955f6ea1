/*
 * Sends Aliyun SDK requests through one shared QATestAcsClient and hands back the typed response,
 * or null when the client throws a ClientException, which is logged and swallowed. The public
 * invoke logs the tenant and action name, then delegates to the private static invoke and casts
 * the raw response to the request's response type. getMenuItem fills a ListMenuRequest with the
 * configured access id, tenant and role, sends it, and maps each returned data item to a
 * MenuItemVO.
 */
package com.quatatec.audience.service.aliyuncs;

import com.aliyuncs.AcsRequest;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.retailadvqa_public.client.QATestAcsClient;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListMenuRequest;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListMenuResponse;
import com.quatatec.audience.service.config.OssConfig;
import com.quatatec.audience.vo.MenuItemVO;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QaComponent {

    private static final Logger log = LoggerFactory.getLogger(QaComponent.class);

    @Autowired
    private OssConfig ossConfig;

    /**
     * Static so the static invoke can reach it; every instance and every tenant share this one
     * client.
     */
    static QATestAcsClient client = new QATestAcsClient();

    private static AcsResponse invoke(AcsRequest request) {
        try {
            return client.getAcsResponse(request);
        } catch (ClientException e) {
            log.error("ClientException", e);
        }

        // Null is the single failure signal; both public methods pass it on to their callers.
        return null;
    }

    /**
     * The QA call made for one tenant; null when it fails.
     */
    @SuppressWarnings("unchecked")
    public <T extends AcsResponse> T invoke(String tenantId, AcsRequest<T> request) {
        log.info("QaComponent#invoke#tenantId:{},action:{}", tenantId, request.getSysActionName());
        // The cast is unchecked but matches the type parameter the request declares.
        return (T) invoke(request);
    }

    /**
    * @Description: 获取前端路由信息
    * @Param: tenantId
    * @Param: roleSign
    */
    public List<MenuItemVO> getMenuItem(String tenantId, String roleSign) {
        ListMenuRequest request = new ListMenuRequest();

        // The access id comes from OssConfig, so that bean must be injected before this method
        // runs.
        request.setAccessId(ossConfig.getAccessId());
        request.setTenantId(tenantId);
        request.setRoleSign(roleSign);

        ListMenuResponse response = (ListMenuResponse) invoke(request);
        // A failed call and a response whose success flag is false both give null, not an empty
        // list.
        if (response == null || !response.getSuccess()) {
            return null;
        }

        // The menu order of the response data is kept in the returned list.
        return response.getData().stream().map(dataItem -> {
            MenuItemVO item = new MenuItemVO();
            item.setKey(dataItem.getKey());
            item.setName(dataItem.getName());
            item.setUrl(dataItem.getUrl());
            return item;
        }).collect(Collectors.toList());
    }
}
