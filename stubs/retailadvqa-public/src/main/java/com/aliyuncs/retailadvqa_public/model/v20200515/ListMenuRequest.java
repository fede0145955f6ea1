// Stand-in for the Aliyun QA SDK: ListMenu request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.RpcAcsRequest;

public class ListMenuRequest extends RpcAcsRequest<ListMenuResponse> {

    public ListMenuRequest() {
        super("retailadvqa-public", "2020-05-15", "ListMenu");
    }

    public void setAccessId(String accessId) {
        putQueryParameter("AccessId", accessId);
    }

    public void setTenantId(String tenantId) {
        putQueryParameter("TenantId", tenantId);
    }

    public void setRoleSign(String roleSign) {
        putQueryParameter("RoleSign", roleSign);
    }

    @Override
    public Class<ListMenuResponse> getResponseClass() {
        return ListMenuResponse.class;
    }
}
