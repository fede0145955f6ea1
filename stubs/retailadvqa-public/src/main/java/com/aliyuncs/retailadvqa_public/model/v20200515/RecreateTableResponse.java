// Stand-in for the Aliyun QA SDK: RecreateTable response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.transform.UnmarshallerContext;

public class RecreateTableResponse extends AcsResponse {

    private Boolean success;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public RecreateTableResponse getInstance(UnmarshallerContext context) throws ClientException {
        return JSON.parseObject(context.getHttpResponse().getHttpContentString(), RecreateTableResponse.class);
    }
}
