package com.zalvalia.narwelrobots.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.RobotConnectingManager;
import com.zalvalia.narwelrobots.wiget.ZalvaliaCommandDialog;

/**
 * Every screen is built in the same order: presenter, content view, bindings, data, listeners.
 * The title bar (and the bottom bar of the map editors) are shared views the helpers fill in.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null for screens whose onCreatePresenter returns null, hence the check in onDestroy.
     */
    protected P mPresenter;
    protected Dialog mDialog;
    protected Animation shake;
    protected Context mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved app language applies to every screen as it is created.
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before the content view, so initModule and initData can already use it.
        mPresenter = onCreatePresenter();
        // Created before initData, so showDialog works from the first request on.
        mDialog = new ZalvaliaCommandDialog(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Must call setContentView: the title-bar helpers and the bindings in initModule look
        // views up by id.
        onCreateView(savedInstanceState);
        initModule();
        initData();
        setSpecialListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A dialog still showing when its activity is destroyed leaks its window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Sets the content view.
     */
    public abstract void onCreateView(Bundle savedInstanceState);

    public abstract void initModule();

    public abstract void initData();

    public abstract void setSpecialListener();

    /**
     * May return null for screens without requests.
     */
    protected abstract P onCreatePresenter();

    @Override
    public abstract void onClick(View v);

    /**
     * Shows the title bar's back arrow; a tap goes back the way the back key does.
     */
    public View setBackBtn() {
        // Throws NullPointerException if the layout has no iv_back.
        View back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returned so a screen can change how the arrow looks or replace its listener.
        return back;
    }

    /**
     * The verification screens' back arrow, which also goes back through onBackPressed.
     */
    public void setVerificationBackBtn() {
        setBackBtn();
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * A title with the robot picker's arrow beside it.
     */
    public void setTitleTextWithIcon(String title) {
        findViewById(R.id.ll_title_with_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_choose_robot).setVisibility(View.VISIBLE);
        setTitleText(title);
    }

    public TextView setRightText(String text) {
        // Returned so the caller can attach its own click listener.
        TextView right = findViewById(R.id.tv_title_right_text);
        right.setVisibility(View.VISIBLE);
        right.setText(text);
        return right;
    }

    public void setBottomTitleText(String title) {
        ((TextView) findViewById(R.id.tv_bottom_title)).setText(title);
    }

    /**
     * The bottom bar saves with its icon.
     */
    public void setBottomSaveImage() {
        // The save icon and the save word are never visible together; each setter hides the other.
        findViewById(R.id.iv_save).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_save).setVisibility(View.GONE);
    }

    /**
     * The bottom bar saves with its word.
     */
    public void setBottomSaveText() {
        findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_save).setVisibility(View.GONE);
    }

    public boolean isServiceWork(Context context, String className) {
        return RobotConnectingManager.isServiceWork(context, className);
    }

    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showDialog() {
        // A dialog shown on a finishing activity can fail with BadTokenException; a second call
        // while it shows is ignored.
        if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
