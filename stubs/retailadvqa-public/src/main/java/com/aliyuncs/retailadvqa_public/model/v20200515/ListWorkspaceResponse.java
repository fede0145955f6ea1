// Stand-in for the Aliyun QA SDK: ListWorkspace response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.transform.UnmarshallerContext;

import java.util.List;

public class ListWorkspaceResponse extends AcsResponse {

    private Boolean success;
    private List<DataItem> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    @Override
    public ListWorkspaceResponse getInstance(UnmarshallerContext context) throws ClientException {
        return JSON.parseObject(context.getHttpResponse().getHttpContentString(), ListWorkspaceResponse.class);
    }

    public static class DataItem {

        private String workspaceId;
        private String workspaceName;

        public String getWorkspaceId() {
            return workspaceId;
        }

        public void setWorkspaceId(String workspaceId) {
            this.workspaceId = workspaceId;
        }

        public String getWorkspaceName() {
            return workspaceName;
        }

        public void setWorkspaceName(String workspaceName) {
            this.workspaceName = workspaceName;
        }
    }
}
