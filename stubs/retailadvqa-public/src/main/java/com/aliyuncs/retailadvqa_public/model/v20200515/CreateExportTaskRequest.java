// Stand-in for the Aliyun QA SDK: CreateExportTask request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class CreateExportTaskRequest extends QaRequest<CreateExportTaskResponse> {

    public CreateExportTaskRequest() {
        super("CreateExportTask", CreateExportTaskResponse.class);
    }

    public void setAudienceId(String audienceId) {
        putQueryParameter("AudienceId", audienceId);
    }
}
