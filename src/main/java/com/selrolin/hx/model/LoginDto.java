/*
 * Login response whose payload is LoginBean. The bean is read through getters, and only signature
 * can be changed afterwards. Its toString gives the bean's fields as JSON text, which is the form
 * that gets saved and later parsed back.
 */
package com.selrolin.hx.model;

import com.google.gson.Gson;

/**
 * 登录
 */

public class LoginDto extends BaseDto<LoginDto.LoginBean> {

    public static class LoginBean {
        /**
         * 用户ID, 同时作为环信的账号和密码
         */
        private String userId;
        private String username;
        private String nickname;
        private String headerImg;
        private String mobileCode;
        /**
         * 个性签名
         */
        private String signature;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public String getSignature() {
            return signature;
        }

        /**
         * This is the only setter, so signature is the one field that can change once the bean has
         * been built.
         */
        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * ConfigManger 保存的是这里返回的 json, 读取时再解析回来
         */
        @Override
        public String toString() {
            // A new Gson is built on each call. Each field name becomes a JSON key and null fields
            // are left out, so renaming a field changes the saved text and what a later parse of
            // it finds.
            return new Gson().toJson(this);
        }
    }
}
