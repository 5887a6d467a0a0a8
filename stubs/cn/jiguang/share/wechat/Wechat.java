// Plain stand-in for the JShare SDK (share/sign-in; not served): the Wechat platform's name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
