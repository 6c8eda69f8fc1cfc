// Stand-in for the JShare SDK: the SinaWeibo share target (新浪微博).
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

/**
 * 新浪微博
 */
public class SinaWeibo extends Platform {
    public static final String Name = "SinaWeibo";

    public SinaWeibo() {
        super(Name);
    }
}
