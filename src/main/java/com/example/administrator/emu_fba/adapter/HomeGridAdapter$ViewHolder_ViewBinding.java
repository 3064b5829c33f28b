/*
 * ButterKnife binding for HomeGridAdapter.ViewHolder. The constructor looks up each of the seven
 * item views by id in the source view and assigns it to the matching holder field, failing if any
 * view is missing or of the wrong type. unbind nulls those fields and drops the target, and a
 * second unbind throws.
 */
package com.example.administrator.emu_fba.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.emu_fba.view.ProgressPieView;
import com.fba.powerins.R;

public class HomeGridAdapter$ViewHolder_ViewBinding<T extends HomeGridAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; null once unbind has run.
   */
  protected T target;

  @UiThread
  public HomeGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view can't be found or
    // cast.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tv_install, "field 'tvInstall'", TextView.class);
    target.ppvGrid = Utils.findRequiredViewAsType(source, R.id.ppv_grid, "field 'ppvGrid'", ProgressPieView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, subclasses overriding unbind must call this version so the holder fields
   * are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so calling unbind twice throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvInstall = null;
    target.ppvGrid = null;
    target.ivStop = null;
    target.ll_item = null;

    // Clearing the target is what the check above relies on to detect a repeated unbind.
    this.target = null;
  }
}
