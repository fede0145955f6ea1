// Stand-in for the Aliyun QA SDK: what every QA response carries, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.transform.UnmarshallerContext;

public abstract class QaResponse extends AcsResponse {

    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public AcsResponse getInstance(UnmarshallerContext context) throws ClientException {
        return JSON.parseObject(context.getHttpResponse().getHttpContentString(), getClass());
    }
}
