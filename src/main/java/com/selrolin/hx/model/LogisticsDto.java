/*
 * Logistics response. LogisticsBean carries a status code, a reason and a result, and the result's
 * list holds one remark and one time for each tracking entry.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 物流信息
 */

public class LogisticsDto extends BaseDto<LogisticsDto.LogisticsBean> {

    public static class LogisticsBean {
        /**
         * "200" 表示成功
         */
        private String resultcode;
        private String reason;
        private ResultBean result;

        /**
         * The code is text, so compare it with "200" as a string and not as a number.
         */
        public String getResultcode() {
            return resultcode;
        }

        public String getReason() {
            return reason;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Nothing here assigns the list, so it stays null unless the response supplies it;
             * check it before iterating.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class ListBean {
            private String remark;
            private String datetime;

            public String getRemark() {
                return remark;
            }

            public String getDatetime() {
                return datetime;
            }
        }
    }
}
