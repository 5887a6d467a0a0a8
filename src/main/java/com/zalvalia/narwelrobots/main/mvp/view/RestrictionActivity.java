/*
 * Hosts two tabbed fragments for editing a robot map's forbidden areas, one for sweeping and one
 * for mopping, inside a single frame. The launching intent supplies the robot and map as JSON,
 * plus two flags saying whether unsaved sweep or mop forbidden-area edits are cached. These values
 * are copied into one Bundle that both fragments receive. setSweepForbiddenExisted,
 * setMopForbiddenExisted, updateSweepData and updateMopData keep that Bundle and the two "not
 * saved" labels current, so a tab switch hands the chosen fragment the latest values. The title's
 * right button saves the visible tab, and leaving while edits are cached asks before discarding
 * them.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class RestrictionActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {

    private static final String TAG = "RestrictionActivity";
    @BindView(R.id.siv)
    ScrollIndicatorView siv;
    @BindView(R.id.tv_sweep_forbidden_no_save)
    TextView tvSweepNoSave;
    @BindView(R.id.tv_mop_forbidden_no_save)
    TextView tvMopNoSave;
    /**
     * Arguments shared by both fragments. The set...Existed and update...Data methods keep it up
     * to date, and it is attached again on every tab switch.
     */
    private Bundle bundle;
    /**
     * Flags taken from the intent. Only initSiv reads them, to set the labels' starting
     * visibility; later changes go straight to the bundle and the labels.
     */
    private boolean sweepExisted;
    private boolean mopExisted;
    private SweepRestrictionFragment sweepRestrictionFragment;
    private MopRestrictionFragment mopRestrictionFragment;
    /**
     * Parsed robot; only its robot_id is used here, as the key for the cache lookups and clearing.
     */
    private AllRobotsBean.ResultBean curRobot;
    private MapBean mapBean;
    /**
     * 0 means the sweep tab and any other value means the mop tab. It starts at 0 so the save
     * button targets the sweep fragment that initData shows first.
     */
    private int curSelectedIndex;
    private String robotId;
    /**
     * Handle returned by ButterKnife.bind, released and cleared in finish().
     */
    private Unbinder bind;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_restriction);
    }

    @Override
    public void initModule() {
        // initSiv, called from initData, dereferences siv and both labels, so this binding has to
        // happen before it.
        bind = ButterKnife.bind(this);
    }



    @Override
    public void setSpecialListener() {

    }

    @Override
    public void initData() {

        setRightText(getString(R.string.cleaning_project_save));
        setBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setTitleText(getString(R.string.room_forbidden_area));

        Intent intent = getIntent();
        // The raw strings go into the bundle unchanged; the parsed objects are kept for robotId
        // and for later polygon updates.
        String robotStr = intent.getStringExtra("current_robot");
        String mapStr = intent.getStringExtra("mapBean");
        sweepExisted = intent.getBooleanExtra("sweepForbiddenCacheExist", false);
        mopExisted = intent.getBooleanExtra("MopForbiddenCacheExist", false);
        curRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
        mapBean = JSONUtil.fromJSON(mapStr, MapBean.class);

        robotId = curRobot.getRobot_id();

        bundle = new Bundle();
        bundle.putString("current_robot", robotStr);
        bundle.putString("mapBean", mapStr);
        // The flags are read from the intent again rather than from sweepExisted/mopExisted; both
        // give the same values.
        bundle.putBoolean("sweepForbiddenCacheExist", intent.getBooleanExtra("sweepForbiddenCacheExist", false));
        bundle.putBoolean("MopForbiddenCacheExist", intent.getBooleanExtra("MopForbiddenCacheExist", false));
        initSiv();
        // Both fragments are created up front with the same bundle, but only the sweep fragment is
        // placed in the frame, which matches curSelectedIndex starting at 0.
        mopRestrictionFragment = new MopRestrictionFragment();
        mopRestrictionFragment.setArguments(bundle);
        sweepRestrictionFragment = new SweepRestrictionFragment();
        sweepRestrictionFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_room_view, sweepRestrictionFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of the transaction possibly not surviving a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stores the cache flag in the bundle so the sweep fragment sees it when it is next shown.
     * Shows the sweep "not saved" label when true; INVISIBLE keeps the label's space in the layout
     * when false.
     */
    public void setSweepForbiddenExisted(boolean isExisted) {
        if (null != bundle) {
            bundle.putBoolean("sweepForbiddenCacheExist", isExisted);
        }
        tvSweepNoSave.setVisibility(isExisted ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Mop counterpart of setSweepForbiddenExisted, writing the MopForbiddenCacheExist key and the
     * mop label.
     */
    public void setMopForbiddenExisted(boolean isExisted) {
        if (null != bundle) {
            bundle.putBoolean("MopForbiddenCacheExist", isExisted);
        }
        tvMopNoSave.setVisibility(isExisted ? View.VISIBLE : View.INVISIBLE);
    }




    @Override
    protected void onResume() {
        super.onResume();
    }



    private void initSiv() {
        tvSweepNoSave.setVisibility(sweepExisted ? View.VISIBLE : View.INVISIBLE);
        tvMopNoSave.setVisibility(mopExisted ? View.VISIBLE : View.INVISIBLE);
        siv.setOnClickListener(new ScrollIndicatorView.OnScrollViewListener() {
            @Override
            public boolean canSwitch(int position) {
                return true;
            }

            @Override
            public void onSelected(int position) {
                // Replaces the fragment in the frame with the one for the chosen tab, creating it
                // if the field is null. The shared bundle is attached again so the fragment starts
                // from the latest map JSON and cache flags. Position 0 picks sweep; any other
                // position picks mop.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                curSelectedIndex = position;
                if (position == 0) {
                    if (null == sweepRestrictionFragment) {
                        sweepRestrictionFragment = new SweepRestrictionFragment();
                    }
                    sweepRestrictionFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_room_view, sweepRestrictionFragment);
                } else {
                    if (mopRestrictionFragment == null) {
                        mopRestrictionFragment = new MopRestrictionFragment();
                    }
                    mopRestrictionFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_room_view, mopRestrictionFragment);
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }


    /**
     * Writes the polygon list into the map's sweep field and re-serialises the whole map into the
     * bundle's mapBean entry, so a later tab switch rebuilds from it. Does nothing when no map was
     * parsed.
     */
    public void updateSweepData(String polygonList) {
        if (null != mapBean) {
            mapBean.getResult().setSweep_polygon_list(polygonList);
            if (null != bundle) {
                bundle.putString("mapBean", JSONUtil.toJSON(mapBean));
            }
        }
    }

    /**
     * Mop version of updateSweepData. Both methods serialise the same mapBean object into the same
     * key, so each entry keeps the other method's latest change.
     */
    public void updateMopData(String polygonList) {
        if (null != mapBean) {
            mapBean.getResult().setMop_polygon_list(polygonList);
            if (null != bundle) {
                bundle.putString("mapBean", JSONUtil.toJSON(mapBean));
            }
        }
    }


    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean bean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean errorBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean errorBean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean errorBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean bean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean errorBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean errorBean) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * The presenter is built with this activity as its view, so it can deliver results through the
     * CleanContract.View callbacks below.
     */
    @Override
    protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    @OnClick({R.id.tv_title_right_text})
    @Override
    public void onClick(View view) {
        // Drops the click when ClickUtil.isFastClick(1000, view) reports true, so rapid taps do
        // not start repeated saves.
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_title_right_text:
                // Saves through the fragment of the current tab: index 1 means mop, and anything
                // else, including the starting 0, means sweep.
                if (curSelectedIndex == 1) {
                    mopRestrictionFragment.saveForbidden();
                } else {
                    sweepRestrictionFragment.saveForbidden();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onGetRobotSuccess(RobotBean bean) {

    }

    @Override
    public void onGetRobotFail(RobotBean errorBean) {

    }

    @Override
    public void onGetMapSuccess(MapBean bean) {

    }

    @Override
    public void onGetMapFail(MapBean errorBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean bean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean errorBean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean bean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean errorBean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean bean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean errorBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean bean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean errorBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean bean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean errorBean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean bean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean errorBean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean errorBean) {

    }

    @Override
    public void onBackPressed() {
        // Per-robot cached forbidden-area strings; a non-empty one means edits exist that were not
        // saved.
        String sweepForbidden = SharePreferenceUtil.getInstance(this).getSweepForbiddenCache(robotId);
        String mopForbidden = SharePreferenceUtil.getInstance(this).getMopForbiddenCache(robotId);
        if (TextUtils.isEmpty(sweepForbidden) && TextUtils.isEmpty(mopForbidden)) {
            super.onBackPressed();
        } else {
            // For example, an empty sweep cache with a non-empty mop cache leads here rather than
            // to a plain exit.
            finishAfterTips();
        }
    }

    /**
     * "Edit again" only dismisses the dialog and stays on this screen. "Quit" clears every cache
     * for this robot through RoomManagerActivity.clearAllCache, then closes the screen through
     * finish().
     */
    private void finishAfterTips() {
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.forbidden_not_save)
                .setPositiveText(getString(R.string.edit_again))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setNegativeText(getString(R.string.forbidden_quit))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RoomManagerActivity.clearAllCache(RestrictionActivity.this, robotId);
                        dialog.dismiss();
                        finish();

                    }
                })
                .create()
                .show();
    }

    /**
     * Unbinds once and then nulls the handle, so a second finish call skips unbind, which throws
     * if the bindings were already cleared.
     */
    @Override
    public void finish() {
        super.finish();
        if (null != bind) {
            bind.unbind();
            bind = null;
        }
    }


}
