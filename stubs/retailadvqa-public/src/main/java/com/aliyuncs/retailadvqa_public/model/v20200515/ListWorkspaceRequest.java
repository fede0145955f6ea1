// Stand-in for the Aliyun QA SDK: ListWorkspace request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class ListWorkspaceRequest extends QaRequest<ListWorkspaceResponse> {

    public ListWorkspaceRequest() {
        super("ListWorkspace", ListWorkspaceResponse.class);
    }
}
