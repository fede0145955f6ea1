// Stand-in for the Aliyun QA SDK: ListAudience request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class ListAudienceRequest extends QaRequest<ListAudienceResponse> {

    public ListAudienceRequest() {
        super("ListAudience", ListAudienceResponse.class);
    }

    public void setPageNum(String pageNum) {
        putQueryParameter("PageNum", pageNum);
    }

    public void setPageSize(String pageSize) {
        putQueryParameter("PageSize", pageSize);
    }

    public void setWorkspaceId(String workspaceId) {
        putQueryParameter("WorkspaceId", workspaceId);
    }
}
