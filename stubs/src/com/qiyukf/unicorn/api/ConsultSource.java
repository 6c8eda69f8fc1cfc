// Stand-in for the QiYu customer service SDK: where a consultation was opened from.
package com.qiyukf.unicorn.api;

/**
 * 咨询来源
 */
public class ConsultSource {
    public String sourceUri;
    public String sourceTitle;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.sourceUri = uri;
        this.sourceTitle = title;
        this.custom = custom;
    }
}
