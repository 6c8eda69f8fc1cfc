/*
 * Response model for an image upload; its payload gives both the stored file name and the image
 * address, each as a string.
 */
package com.selrolin.hx.model;

/**
 * 上传图片
 */

public class UploadImageDto extends BaseDto<UploadImageDto.UploadImageBean> {

    public static class UploadImageBean {
        /**
         * 保存后的文件名
         */
        private String name;
        /**
         * 图片地址
         */
        private String src;

        public String getName() {
            return name;
        }

        public String getSrc() {
            return src;
        }
    }
}
