package com.zalvalia.narwelrobots.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and the model, and the subscriptions of the requests in flight so they can be
 * dropped when the view goes away. Callbacks check mView for null because of that.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    /**
     * Created on the first addSubscribe.
     */
    private CompositeSubscription compositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // Cleared because an RxJava CompositeSubscription, once unsubscribed, unsubscribes
            // anything added later at once; the next addSubscribe starts a new one.
            compositeSubscription = null;
        }
    }

    /**
     * Called when the view is destroyed: pending replies are dropped and no callback reaches it.
     */
    public void detachView() {
        unSubscribe();
        mView = null;
    }
}
