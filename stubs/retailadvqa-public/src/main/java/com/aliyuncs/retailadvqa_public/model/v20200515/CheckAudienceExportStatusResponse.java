// Stand-in for the Aliyun QA SDK: CheckAudienceExportStatus response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class CheckAudienceExportStatusResponse extends QaResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
