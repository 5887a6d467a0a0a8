/*
 * Presenter that stores the given view and an empty anonymous Model in the fields it inherits from
 * the base presenter.
 */
package com.zalvalia.narwelrobots.community.mvp.presenter;

import com.zalvalia.narwelrobots.community.mvp.contract.CommunityContract;

public class CommunityPresenter extends CommunityContract.Presenter {
    public CommunityPresenter(CommunityContract.View mView) {
        this.mView = mView;
        mModel = new CommunityContract.Model() {};
    }
}
