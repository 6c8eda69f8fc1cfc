/*
 * Response model for the version upgrade check, plus a one-method listener with a boolean
 * isForceUpgrade flag that nothing in this file calls.
 */
package com.selrolin.hx.model;

/**
 * 版本升级
 */

public class UpgradeVersionDto extends BaseDto<UpgradeVersionDto.UpgradeVersionBean> {

    public interface UpgradeCallBack {
        void onUpgrade(boolean isForceUpgrade);
    }

    public static class UpgradeVersionBean {
        /**
         * 版本号
         */
        private int version;
        /**
         * 更新说明
         */
        private String content;
        /**
         * apk下载地址
         */
        private String url;

        /**
         * An int, so it compares numerically with another version number.
         */
        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
