package com.zalvalia.narwelrobots.main.mvp.presenter;

import com.zalvalia.narwelrobots.base.NetBaseBean;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Hands one reply to the view: code 0 to the success callback, any other code to the fail
 * callback. A request that fails without a reply becomes a reply of the same type with code -1 and
 * the error text as msg (err_code 99999 when the host could not be resolved, which the screens
 * show as "no network"), so the view always hears back. Nothing is delivered once the presenter
 * has dropped its subscriptions, which happens when its view goes away.
 */
public class ReplySubscriber<T> extends Subscriber<T> {
    /**
     * The screens compare err_code against this value to show "no network".
     */
    private static final int ERR_NO_NETWORK = 99999;

    private final String tag;
    private final Class<T> type;
    private final Action1<T> onSuccess;
    private final Action1<T> onFail;

    /**
     * @param tag  log tag, naming the presenter and the request
     * @param type the reply type, instantiated for a request that failed without a reply
     */
    ReplySubscriber(String tag, Class<T> type, Action1<T> onSuccess, Action1<T> onFail) {
        this.tag = tag;
        this.type = type;
        this.onSuccess = onSuccess;
        this.onFail = onFail;
    }

    /**
     * Cloud replies succeed with code 0; replies of other services override this.
     */
    protected boolean isSuccess(T bean) {
        return bean instanceof NetBaseBean && ((NetBaseBean) bean).getCode() == 0;
    }

    @Override
    public void onCompleted() {
        LogUtil.d(tag, "onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        // A failed request is routed through onNext so the unsubscribed check and isSuccess apply
        // to it as well. If the type cannot be made, the view gets nothing.
        T bean = failed(tag, type, e);
        if (bean != null) {
            onNext(bean);
        }
    }

    /**
     * The reply of that type standing for a request that failed without one: code -1, the error
     * text as msg, err_code 99999 when the host could not be resolved. Null (logged) when the type
     * cannot be made. Presenters' own subscribers hand it to their onNext.
     */
    public static <T> T failed(String tag, Class<T> type, Throwable e) {
        LogUtil.e(tag, "onError : " + e.getMessage());
        T bean;
        try {
            // This needs a no-argument constructor. A missing or inaccessible constructor throws a
            // ReflectiveOperationException and leads to the null return below.
            bean = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            LogUtil.e(tag, "onError : cannot create " + type.getName());
            return null;
        }
        // A type that does not extend NetBaseBean comes back as constructed, so its isSuccess
        // override alone decides where it goes.
        if (bean instanceof NetBaseBean) {
            NetBaseBean netBean = (NetBaseBean) bean;
            netBean.setCode(-1);
            // The msg is null when the Throwable carries no message.
            netBean.setMsg(e.getMessage());
            if (e instanceof UnknownHostException) {
                netBean.setErr_code(ERR_NO_NETWORK);
            }
        }
        return bean;
    }

    @Override
    public void onNext(T bean) {
        // This is checked first so that a reply arriving after the view went away reaches neither
        // callback.
        if (isUnsubscribed()) {
            LogUtil.d(tag, "onNext , but the view is gone");
            return;
        }
        if (bean == null) {
            LogUtil.w(tag, "onNext : but the bean is null , please check");
            return;
        }
        LogUtil.d(tag, "onNext : " + bean);
        // With the default isSuccess, a reply that is not a NetBaseBean always goes to onFail.
        if (isSuccess(bean)) {
            onSuccess.call(bean);
        } else {
            onFail.call(bean);
        }
    }
}
