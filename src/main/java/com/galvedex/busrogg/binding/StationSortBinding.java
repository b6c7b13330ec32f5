/*
 * Declares the base binding for the sort row. ItemStationSortBinding passes slots 1 to 3 of its
 * mapped views to this constructor in order: a TextView, the LinearLayout that serves as the sort
 * toggle, and another TextView. The two TextViews can be swapped without a type error.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the sort row of the station arrival list: the update time and the sort order toggle.
 */
public abstract class StationSortBinding extends ViewDataBinding {
  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final LinearLayout sortButton;

  @NonNull
  public final TextView sortOrderText;

  protected StationSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView updateTimeText, LinearLayout sortButton, TextView sortOrderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateTimeText = updateTimeText;
    this.sortButton = sortButton;
    this.sortOrderText = sortOrderText;
  }
}
