/*
 * Response model for the user's profile; the bean is Serializable, and its setters let local code
 * change six fields after loading while the rest stay as deserialized.
 */
package com.selrolin.hx.model;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfoDto extends BaseDto<UserInfoDto.UserInfoBean> {

    /**
     * Setters exist only for nickname, headerImg, signature, sex, birthday and balance; userId,
     * username, mobileCode, isAgent and restEquipmentNumber are read-only once filled.
     */
    public static class UserInfoBean implements Serializable {
        /**
         * Changing this value makes earlier serialized copies of the bean unreadable.
         */
        private static final long serialVersionUID = 1L;

        private String userId;
        private String username;
        private String nickname;
        private String headerImg;
        private String mobileCode;
        /**
         * 个性签名
         */
        private String signature;
        /**
         * 性别 0, 1, 2
         */
        private String sex;
        /**
         * 生日, 如 1990-3-5
         */
        private String birthday;
        /**
         * 余额
         */
        private String balance;
        /**
         * 代理状态, 1 为代理
         */
        private String isAgent;
        /**
         * 剩余可重置设备次数
         */
        private String restEquipmentNumber;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * Returned as text, so compare it with string equality rather than as a number.
         */
        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * Returns text, so an agent check compares strings, as in "1".equals(getIsAgent()); null
         * when the key is absent.
         */
        public String getIsAgent() {
            return isAgent;
        }

        /**
         * A count held as text; parse it before comparing it with a number.
         */
        public String getRestEquipmentNumber() {
            return restEquipmentNumber;
        }
    }
}
