// Stand-in for the Aliyun QA SDK: CheckAudienceExportStatus request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.RpcAcsRequest;

public class CheckAudienceExportStatusRequest extends RpcAcsRequest<CheckAudienceExportStatusResponse> {

    public CheckAudienceExportStatusRequest() {
        super("retailadvqa-public", "2020-05-15", "CheckAudienceExportStatus");
    }

    public void setAccessId(String accessId) {
        putQueryParameter("AccessId", accessId);
    }

    public void setAudienceId(String audienceId) {
        putQueryParameter("AudienceId", audienceId);
    }

    public void setTenantId(String tenantId) {
        putQueryParameter("TenantId", tenantId);
    }

    @Override
    public Class<CheckAudienceExportStatusResponse> getResponseClass() {
        return CheckAudienceExportStatusResponse.class;
    }
}
