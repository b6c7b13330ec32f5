/*
 * Declares the go-top and reload LinearLayouts as public final fields. The subclass constructor
 * assigns them once, in that argument order.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GoTopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutGoTop;

  @NonNull
  public final LinearLayout layoutReload;

  protected GoTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutGoTop, LinearLayout layoutReload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutGoTop = layoutGoTop;
    this.layoutReload = layoutReload;
  }
}
