// Stand-in for the Aliyun QA SDK: ListWorkspace request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.RpcAcsRequest;

public class ListWorkspaceRequest extends RpcAcsRequest<ListWorkspaceResponse> {

    public ListWorkspaceRequest() {
        super("retailadvqa-public", "2020-05-15", "ListWorkspace");
    }

    public void setAccessId(String accessId) {
        putQueryParameter("AccessId", accessId);
    }

    public void setTenantId(String tenantId) {
        putQueryParameter("TenantId", tenantId);
    }

    @Override
    public Class<ListWorkspaceResponse> getResponseClass() {
        return ListWorkspaceResponse.class;
    }
}
