/*
 * Response model for the contact-us call. It supplies BaseDto's type parameter with a nested bean
 * holding two strings, a QR code URL and a share link, each with a getter and setter.
 */
package com.selrolin.hx.model;

/**
 * 联系我们
 */

public class ContactUsDto extends BaseDto<ContactUsDto.ContactUsBean> {

    public static class ContactUsBean {
        private String qrCodeUrl;
        /**
         * 图片分享的地址
         */
        private String shareLink;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }
}
