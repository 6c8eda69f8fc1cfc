/*
 * Response model for an avatar upload; its payload holds only the new avatar address.
 */
package com.selrolin.hx.model;

/**
 * 上传头像
 */

public class UploadAvatarDto extends BaseDto<UploadAvatarDto.UploadAvatarBean> {

    public static class UploadAvatarBean {
        /**
         * 新头像的地址
         */
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
