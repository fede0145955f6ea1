// Stand-in for the Aliyun QA SDK: CheckAudienceExportStatus request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class CheckAudienceExportStatusRequest extends QaRequest<CheckAudienceExportStatusResponse> {

    public CheckAudienceExportStatusRequest() {
        super("CheckAudienceExportStatus", CheckAudienceExportStatusResponse.class);
    }

    public void setAudienceId(String audienceId) {
        putQueryParameter("AudienceId", audienceId);
    }
}
