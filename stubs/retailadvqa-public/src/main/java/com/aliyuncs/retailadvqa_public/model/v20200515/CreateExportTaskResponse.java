// Stand-in for the Aliyun QA SDK: CreateExportTask response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.transform.UnmarshallerContext;

public class CreateExportTaskResponse extends AcsResponse {

    private Boolean success;
    private String data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public CreateExportTaskResponse getInstance(UnmarshallerContext context) throws ClientException {
        return JSON.parseObject(context.getHttpResponse().getHttpContentString(), CreateExportTaskResponse.class);
    }
}
