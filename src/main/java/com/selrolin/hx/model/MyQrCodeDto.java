/*
 * QR-code response holding an image address and a separate share address.
 */
package com.selrolin.hx.model;

/**
 * 我的二维码
 */

public class MyQrCodeDto extends BaseDto<MyQrCodeDto.MyQrCodeBean> {

    public static class MyQrCodeBean {
        private String imageUrl;
        /**
         * 图片分享的地址
         */
        private String shareLink;

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * This is distinct from getImageUrl, so what is shared can differ from the image shown.
         */
        public String getShareLink() {
            return shareLink;
        }
    }
}
