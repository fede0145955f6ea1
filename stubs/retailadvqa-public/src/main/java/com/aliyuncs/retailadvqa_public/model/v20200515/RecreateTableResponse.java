// Stand-in for the Aliyun QA SDK: RecreateTable response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class RecreateTableResponse extends QaResponse {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
