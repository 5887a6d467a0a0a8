/*
 * Connects AppLanguageActivity to its two language views. It finds each view by id in a source
 * view, stores it in sivCn or sivEn, and attaches a listener that forwards clicks to onClick.
 * unbind undoes all of this, and a second unbind call throws IllegalStateException.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.SettingItemView;

public class AppLanguageActivity_ViewBinding implements Unbinder {
  private AppLanguageActivity target;

  private View languageCnView;
  private View languageEnView;

  @UiThread
  public AppLanguageActivity_ViewBinding(AppLanguageActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run or the
    // ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLanguageActivity_ViewBinding(final AppLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.language_cn, "field 'sivCn' and method 'onClick'");
    target.sivCn = Utils.castView(view, R.id.language_cn, "field 'sivCn'", SettingItemView.class);
    languageCnView = view;
    // Clicks pass through DebouncingOnClickListener before onClick, which adds its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_en, "field 'sivEn' and method 'onClick'");
    target.sivEn = Utils.castView(view, R.id.language_en, "field 'sivEn'", SettingItemView.class);
    languageEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLanguageActivity target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivCn = null;
    target.sivEn = null;

    // Detaching the listeners stops the views from holding the activity through these anonymous
    // classes.
    languageCnView.setOnClickListener(null);
    languageCnView = null;
    languageEnView.setOnClickListener(null);
    languageEnView = null;
  }
}
