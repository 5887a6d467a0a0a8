/*
 * Connects the activity's four view fields to views found under a source view and sends clicks on
 * the two language items to onClickVoice. The one-argument constructor searches the window's decor
 * view. unbind undoes every step and may be called only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.SettingItemView;

public class RobotLanguageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RobotLanguageSettingActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View languageCnClickView;
  private View languageEnClickView;

  @UiThread
  public RobotLanguageSettingActivity_ViewBinding(RobotLanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotLanguageSettingActivity_ViewBinding(final RobotLanguageSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes the lookup throw, with the field name in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.language_cn, "field 'languageCn' and method 'onClickVoice'");
    target.languageCn = Utils.castView(view, R.id.language_cn, "field 'languageCn'", SettingItemView.class);
    languageCnClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap sends one language
    // command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVoice(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_en, "field 'languageEn' and method 'onClickVoice'");
    target.languageEn = Utils.castView(view, R.id.language_en, "field 'languageEn'", SettingItemView.class);
    languageEnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVoice(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotLanguageSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.languageCn = null;
    target.languageEn = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener.
    languageCnClickView.setOnClickListener(null);
    languageCnClickView = null;
    languageEnClickView.setOnClickListener(null);
    languageEnClickView = null;
  }
}
