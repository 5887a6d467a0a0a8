// Plain stand-in for the JShare SDK (share/sign-in; not served): the WechatMoments platform's name.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
