package com.zalvalia.narwelrobots.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.wiget.ZalvaliaCommandDialog;

/**
 * The presenter exists before any view, so a host may hand data in before the view is built.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    protected Activity activity;
    protected Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an Activity.
        activity = (Activity) context;
        // onAttach runs again when a fragment is reattached; the null checks keep the first dialog
        // and presenter.
        if (mDialog == null) {
            mDialog = new ZalvaliaCommandDialog(context);
        }
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    protected abstract P onCreatePresenter();

    /**
     * Called when this page of a tabbed host becomes the visible one.
     */
    public void fragmentChecked() {
    }

    /**
     * Does nothing by default; pages that need the robot or edit mode override these.
     */
    public void setCurrentRobot(AllRobotsBean.ResultBean robot) {
    }

    public void setEditMode(boolean editMode) {
    }
}
