// Stand-in for the Aliyun QA SDK: ListWorkspace response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import java.util.List;

public class ListWorkspaceResponse extends QaResponse {

    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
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
