// Stand-in for the Aliyun QA SDK: ListMenu response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import java.util.List;

public class ListMenuResponse extends QaResponse {

    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public static class DataItem {

        private String key;
        private String name;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
