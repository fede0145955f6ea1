// Stand-in for the Aliyun QA SDK: ListAudience request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.RpcAcsRequest;

public class ListAudienceRequest extends RpcAcsRequest<ListAudienceResponse> {

    public ListAudienceRequest() {
        super("retailadvqa-public", "2020-05-15", "ListAudience");
    }

    public void setPageNum(String pageNum) {
        putQueryParameter("PageNum", pageNum);
    }

    public void setPageSize(String pageSize) {
        putQueryParameter("PageSize", pageSize);
    }

    public void setAccessId(String accessId) {
        putQueryParameter("AccessId", accessId);
    }

    public void setTenantId(String tenantId) {
        putQueryParameter("TenantId", tenantId);
    }

    public void setWorkspaceId(String workspaceId) {
        putQueryParameter("WorkspaceId", workspaceId);
    }

    @Override
    public Class<ListAudienceResponse> getResponseClass() {
        return ListAudienceResponse.class;
    }
}
