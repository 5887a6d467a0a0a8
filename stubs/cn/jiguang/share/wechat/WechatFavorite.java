// Plain stand-in for the JShare SDK (share/sign-in; not served): the WechatFavorite platform's name.
package cn.jiguang.share.wechat;

public class WechatFavorite {
    public static final String Name = "WechatFavorite";
}
