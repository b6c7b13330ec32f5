/*
 * Declares the binding for the location guide screen. A subclass passes the close button through
 * the protected constructor, and the other arguments go unchanged to ViewDataBinding.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the close button of the location guide screen.
 */
public abstract class LocationGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibClose;

  protected LocationGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibClose = ibClose;
  }
}
