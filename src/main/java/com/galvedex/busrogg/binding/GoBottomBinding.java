/*
 * Declares the single LinearLayout of the go-bottom layout as a public final field, which the
 * subclass fills once from its mapped views.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GoBottomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutGoBottom;

  protected GoBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutGoBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutGoBottom = layoutGoBottom;
  }
}
