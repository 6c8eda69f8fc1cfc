// Stand-in for the JShare SDK: the WechatMoments share target (微信朋友圈).
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

/**
 * 微信朋友圈
 */
public class WechatMoments extends Platform {
    public static final String Name = "WechatMoments";

    public WechatMoments() {
        super(Name);
    }
}
