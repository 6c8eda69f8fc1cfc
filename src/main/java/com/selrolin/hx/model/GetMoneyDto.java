package com.selrolin.hx.model;

/**
 * 提现
 */

public class GetMoneyDto extends BaseDto<GetMoneyDto.GetMoneyBean> {

    public static class GetMoneyBean {
        /**
         * 提现后的余额
         */
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
