/*
 * Groups empty View and Model interfaces with an abstract Presenter typed on them; none of the
 * three adds anything to its base type.
 */
package com.zalvalia.narwelrobots.community.mvp.contract;

import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;

public interface CommunityContract {
    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
