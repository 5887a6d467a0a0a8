/*
 * Binds MainActivity's drawer screen. The two-argument constructor assigns nine view fields and
 * attaches ten debounced click listeners, all of which call the one target.onClick, so that method
 * must tell them apart by view id. rlMyMessage is the only view used both as a field and as a
 * click source. The one-argument form searches from the decor view and needs the content view set
 * first. unbind clears everything and allows only one call.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalMessageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here marks the binding as already
   * released.
   */
  private MainActivity target;

  /**
   * The ten raw view references below hold exactly the views given listeners, so that unbind can
   * detach each of them.
   */
  private View viewRlMyMessage;

  private View viewIvShowDrawer;

  private View viewPivInformation;

  private View viewPivMyRobots;

  private View viewPivCleanRecord;

  private View viewPivAboutUs;

  private View viewTivLogout;

  private View viewRlPersonalCenter;

  private View viewPivSettings;

  private View viewPivUserGuide;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates to the two-argument constructor using the window's decor view, which exists only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is missing or the view has another type, so
    // no field is left null after construction.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_personal_head, "field 'civPortrait'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.nav_user_name, "field 'tvUserName'", TextView.class);
    target.vpRobots = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpRobots'", ViewPager.class);
    target.rlContentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'rlContentMain'", RelativeLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", RelativeLayout.class);
    // Finding the view first and then casting it lets one lookup serve both the rlMyMessage field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.rl_my_message, "field 'rlMyMessage' and method 'onClick'");
    target.rlMyMessage = Utils.castView(view, R.id.rl_my_message, "field 'rlMyMessage'", NarwalMessageView.class);
    viewRlMyMessage = view;
    // ButterKnife's DebouncingOnClickListener turns off all such listeners after one click until a
    // re-enable step posted to the main thread runs, so two quick taps on different drawer entries
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, each view is bound only for its click: no field on the activity receives it,
    // and only the local reference keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_show_drawer, "method 'onClick'");
    viewIvShowDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_information, "method 'onClick'");
    viewPivInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_my_robots, "method 'onClick'");
    viewPivMyRobots = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_clean_record, "method 'onClick'");
    viewPivCleanRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_about_us, "method 'onClick'");
    viewPivAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_logout, "method 'onClick'");
    viewTivLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_center, "method 'onClick'");
    viewRlPersonalCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_settings, "method 'onClick'");
    viewPivSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_user_guide, "method 'onClick'");
    viewPivUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Checking first and then clearing this.target keeps any later call from reaching the loose
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.civPortrait = null;
    target.tvUserName = null;
    target.vpRobots = null;
    target.rlContentMain = null;
    target.navigationView = null;
    target.ivRedDot = null;
    target.layoutPoint = null;
    target.rlMyMessage = null;

    // Listeners are removed before each reference is dropped, since the views can outlive this
    // binding and would otherwise keep the activity reachable.
    viewRlMyMessage.setOnClickListener(null);
    viewRlMyMessage = null;
    viewIvShowDrawer.setOnClickListener(null);
    viewIvShowDrawer = null;
    viewPivInformation.setOnClickListener(null);
    viewPivInformation = null;
    viewPivMyRobots.setOnClickListener(null);
    viewPivMyRobots = null;
    viewPivCleanRecord.setOnClickListener(null);
    viewPivCleanRecord = null;
    viewPivAboutUs.setOnClickListener(null);
    viewPivAboutUs = null;
    viewTivLogout.setOnClickListener(null);
    viewTivLogout = null;
    viewRlPersonalCenter.setOnClickListener(null);
    viewRlPersonalCenter = null;
    viewPivSettings.setOnClickListener(null);
    viewPivSettings = null;
    viewPivUserGuide.setOnClickListener(null);
    viewPivUserGuide = null;
  }
}
