// Stand-in for the Aliyun QA SDK: RecreateTable request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class RecreateTableRequest extends QaRequest<RecreateTableResponse> {

    public RecreateTableRequest() {
        super("RecreateTable", RecreateTableResponse.class);
    }

    public void setOssPath(String ossPath) {
        putQueryParameter("OssPath", ossPath);
    }

    public void setTableName(String tableName) {
        putQueryParameter("TableName", tableName);
    }

    public void setTableSchema(String tableSchema) {
        putQueryParameter("TableSchema", tableSchema);
    }
}
