// Stand-in for the Aliyun QA SDK: CreateExportTask request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.RpcAcsRequest;

public class CreateExportTaskRequest extends RpcAcsRequest<CreateExportTaskResponse> {

    public CreateExportTaskRequest() {
        super("retailadvqa-public", "2020-05-15", "CreateExportTask");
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
    public Class<CreateExportTaskResponse> getResponseClass() {
        return CreateExportTaskResponse.class;
    }
}
