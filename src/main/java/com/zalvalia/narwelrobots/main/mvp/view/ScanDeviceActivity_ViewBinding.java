/*
 * Binds ScanDeviceActivity's ivScanning field to the required iv_scanning ImageView, found in the
 * window's decor view unless another root is given; unbind nulls the field and throws if called a
 * second time.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  private ScanDeviceActivity target;

  @UiThread
  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
    this.target = target;

    // Throws if iv_scanning is missing or is not an ImageView.
    target.ivScanning = Utils.findRequiredViewAsType(source, R.id.iv_scanning, "field 'ivScanning'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanning = null;
  }
}
