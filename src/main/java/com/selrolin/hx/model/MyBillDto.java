/*
 * Bill response. MyBillBean wraps a list of BillListBean entries, and each entry gives a cover
 * image, a name, a creation time and an amount.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 我的账单
 */

public class MyBillDto extends BaseDto<MyBillDto.MyBillBean> {

    public static class MyBillBean {
        private List<BillListBean> billList;

        public List<BillListBean> getBillList() {
            return billList;
        }
    }

    public static class BillListBean {
        private String coverImage;
        private String name;
        private String createTime;
        /**
         * 金额
         */
        private String amount;

        public String getCoverImage() {
            return coverImage;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The amount is returned as the text received, so any sum or comparison must parse it
         * first.
         */
        public String getAmount() {
            return amount;
        }
    }
}
