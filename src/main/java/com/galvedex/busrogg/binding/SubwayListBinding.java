/*
 * Declares the binding type for the subway tab, with three final views set once by the protected
 * constructor in the order focus holder, nearby stations button, line list. focusHolder is typed
 * only as View, so any view may fill it.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the subway tab: the nearby stations button, the line list and a focus holder.
 */
public abstract class SubwayListBinding extends ViewDataBinding {
  @NonNull
  public final View focusHolder;

  @NonNull
  public final Button aroundSubwayButton;

  @NonNull
  public final RecyclerView subwayLineList;

  protected SubwayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View focusHolder, Button aroundSubwayButton, RecyclerView subwayLineList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.focusHolder = focusHolder;
    this.aroundSubwayButton = aroundSubwayButton;
    this.subwayLineList = subwayLineList;
  }
}
