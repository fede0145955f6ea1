// Stand-in for the Aliyun QA SDK: what every QA request carries; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.AcsResponse;
import com.aliyuncs.RpcAcsRequest;

public abstract class QaRequest<T extends AcsResponse> extends RpcAcsRequest<T> {

    private final Class<T> responseClass;

    protected QaRequest(String action, Class<T> responseClass) {
        super("retailadvqa-public", "2020-05-15", action);
        this.responseClass = responseClass;
    }

    public void setAccessId(String accessId) {
        putQueryParameter("AccessId", accessId);
    }

    public void setTenantId(String tenantId) {
        putQueryParameter("TenantId", tenantId);
    }

    @Override
    public Class<T> getResponseClass() {
        return responseClass;
    }
}
