// Stand-in for the Aliyun QA SDK: RecreateTable request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.aliyuncs.RpcAcsRequest;

public class RecreateTableRequest extends RpcAcsRequest<RecreateTableResponse> {

    public RecreateTableRequest() {
        super("retailadvqa-public", "2020-05-15", "RecreateTable");
    }

    public void setAccessId(String accessId) {
        putQueryParameter("AccessId", accessId);
    }

    public void setOssPath(String ossPath) {
        putQueryParameter("OssPath", ossPath);
    }

    public void setTableName(String tableName) {
        putQueryParameter("TableName", tableName);
    }

    public void setTenantId(String tenantId) {
        putQueryParameter("TenantId", tenantId);
    }

    public void setTableSchema(String tableSchema) {
        putQueryParameter("TableSchema", tableSchema);
    }

    @Override
    public Class<RecreateTableResponse> getResponseClass() {
        return RecreateTableResponse.class;
    }
}
