/*
 * Declares the line item root, the from-to label and the line name label as public final fields,
 * set once by the subclass constructor. The constructor takes fromToText before lineNameText.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TrainFromToBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lineItemLayout;

  @NonNull
  public final TextView fromToText;

  @NonNull
  public final TextView lineNameText;

  /**
   * _localFieldCount goes straight to ViewDataBinding; TrainFromToBindingImpl passes 0.
   */
  protected TrainFromToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lineItemLayout, TextView fromToText, TextView lineNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineItemLayout = lineItemLayout;
    this.fromToText = fromToText;
    this.lineNameText = lineNameText;
  }
}
