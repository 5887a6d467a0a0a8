/*
 * Connects PersonalInformationActivity to its layout. The constructor finds each view under the
 * given root, stores the five info views and the avatar image in the activity's fields, and routes
 * clicks on six views to onViewClicked through DebouncingOnClickListener. The bind-setting row
 * gets a listener but no field. unbind may run only once: it clears the fields and listeners, and
 * it throws if the bindings are already cleared.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.ZalvaliaImageInfoView;
import com.zalvalia.narwelrobots.wiget.ZalvaliaTextInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PersonalInformationActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View iivHeadView;
  private View tivNickNameView;
  private View tivSexView;
  private View tivMobileView;
  private View tivChangePwdView;
  private View tivBindSettingView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView fails the same way if the view is not a ZalvaliaImageInfoView.
    view = Utils.findRequiredView(source, R.id.iiv_head, "field 'iivHead' and method 'onViewClicked'");
    target.iivHead = Utils.castView(view, R.id.iiv_head, "field 'iivHead'", ZalvaliaImageInfoView.class);
    iivHeadView = view;
    // Each listener forwards to the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_nick_name, "field 'tivNickName' and method 'onViewClicked'");
    target.tivNickName = Utils.castView(view, R.id.tiv_nick_name, "field 'tivNickName'", ZalvaliaTextInfoView.class);
    tivNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_sex, "field 'tivSex' and method 'onViewClicked'");
    target.tivSex = Utils.castView(view, R.id.tiv_sex, "field 'tivSex'", ZalvaliaTextInfoView.class);
    tivSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_mobile, "field 'tivMobile' and method 'onViewClicked'");
    target.tivMobile = Utils.castView(view, R.id.tiv_mobile, "field 'tivMobile'", ZalvaliaTextInfoView.class);
    tivMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_change_pwd, "field 'tivChangePwd' and method 'onViewClicked'");
    target.tivChangePwd = Utils.castView(view, R.id.tiv_change_pwd, "field 'tivChangePwd'", ZalvaliaTextInfoView.class);
    tivChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The avatar image is only looked up and gets no listener.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_personal_info_head, "field 'civHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tiv_bind_setting, "method 'onViewClicked'");
    tivBindSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A second unbind throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iivHead = null;
    target.tivNickName = null;
    target.tivSex = null;
    target.tivMobile = null;
    target.tivChangePwd = null;
    target.civHead = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    iivHeadView.setOnClickListener(null);
    iivHeadView = null;
    tivNickNameView.setOnClickListener(null);
    tivNickNameView = null;
    tivSexView.setOnClickListener(null);
    tivSexView = null;
    tivMobileView.setOnClickListener(null);
    tivMobileView = null;
    tivChangePwdView.setOnClickListener(null);
    tivChangePwdView = null;
    tivBindSettingView.setOnClickListener(null);
    tivBindSettingView = null;
  }
}
