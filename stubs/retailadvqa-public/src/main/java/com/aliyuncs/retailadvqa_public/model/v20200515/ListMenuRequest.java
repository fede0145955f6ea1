// Stand-in for the Aliyun QA SDK: ListMenu request; parameters go to the QA stand-in server as JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

public class ListMenuRequest extends QaRequest<ListMenuResponse> {

    public ListMenuRequest() {
        super("ListMenu", ListMenuResponse.class);
    }

    public void setRoleSign(String roleSign) {
        putQueryParameter("RoleSign", roleSign);
    }
}
