// Stand-in for the Aliyun QA SDK: ListAudience response, parsed from the QA stand-in server's JSON.
package com.aliyuncs.retailadvqa_public.model.v20200515;

import java.util.List;

public class ListAudienceResponse extends QaResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private Integer totalNum;
        private Integer pageSize;
        private Integer pageNum;
        private List<ContentItem> content;

        public Integer getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Integer totalNum) {
            this.totalNum = totalNum;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getPageNum() {
            return pageNum;
        }

        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public List<ContentItem> getContent() {
            return content;
        }

        public void setContent(List<ContentItem> content) {
            this.content = content;
        }

        public static class ContentItem {

            private String id;
            private String name;
            private String numberOfAudiences;
            private String latestDataModifyTime;
            private String latestDataModifyStatus;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumberOfAudiences() {
                return numberOfAudiences;
            }

            public void setNumberOfAudiences(String numberOfAudiences) {
                this.numberOfAudiences = numberOfAudiences;
            }

            public String getLatestDataModifyTime() {
                return latestDataModifyTime;
            }

            public void setLatestDataModifyTime(String latestDataModifyTime) {
                this.latestDataModifyTime = latestDataModifyTime;
            }

            public String getLatestDataModifyStatus() {
                return latestDataModifyStatus;
            }

            public void setLatestDataModifyStatus(String latestDataModifyStatus) {
                this.latestDataModifyStatus = latestDataModifyStatus;
            }

            /**
             * The SDK's ContentItem keeps Object's toString (class name and hash), while this stub
             * prints the five fields, so a logged item shows its values here but not with the real
             * SDK.
             */
            @Override
            public String toString() {
                return "ContentItem{id=" + id + ", name=" + name + ", numberOfAudiences=" + numberOfAudiences
                        + ", latestDataModifyTime=" + latestDataModifyTime
                        + ", latestDataModifyStatus=" + latestDataModifyStatus + "}";
            }
        }
    }
}
