/*
 * Bank-card list response. MyBankCartListBean wraps a list of BankCardsBean entries, each holding
 * only a card number.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 我的银行卡列表
 */

public class MyBankCartListDto extends BaseDto<MyBankCartListDto.MyBankCartListBean> {

    public static class MyBankCartListBean {
        private List<BankCardsBean> bankCards;

        public List<BankCardsBean> getBankCards() {
            return bankCards;
        }
    }

    public static class BankCardsBean {
        /**
         * 卡号
         */
        private String accountNo;

        /**
         * The number is kept as text, so any leading zeros survive and no digit limit applies.
         */
        public String getAccountNo() {
            return accountNo;
        }
    }
}
