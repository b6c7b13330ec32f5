/*
 * Declares the binding type for the station list footer. Its one button is a final field that a
 * subclass fills through the protected constructor, and the other arguments go unchanged to
 * ViewDataBinding.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the footer row of the station lists and its button.
 */
public abstract class ItemStationFooterBinding extends ViewDataBinding {
  @NonNull
  public final Button footerButton;

  protected ItemStationFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button footerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerButton = footerButton;
  }
}
