// Stand-in for the Aliyun QA SDK: CreateExportTask response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class CreateExportTaskResponse extends QaResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
