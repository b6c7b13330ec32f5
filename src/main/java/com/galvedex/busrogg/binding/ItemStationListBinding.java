/*
 * Declares the binding type for one station search row, with its five views kept in final fields.
 * A subclass supplies them through the protected constructor in the order layout, name, number,
 * centre-lane text and map button. The binding component, root and local field count pass on to
 * ViewDataBinding. Three of the parameters are TextViews, so their order is not checked by type.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one row of the station search list: name, number, centre-lane mark and the map button.
 */
public abstract class ItemStationListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout stationLayout;

  @NonNull
  public final TextView stationNameText;

  @NonNull
  public final TextView mobileNoText;

  @NonNull
  public final TextView centerLaneText;

  @NonNull
  public final ImageButton mapButton;

  protected ItemStationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout stationLayout, TextView stationNameText, TextView mobileNoText, TextView centerLaneText, ImageButton mapButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationLayout = stationLayout;
    this.stationNameText = stationNameText;
    this.mobileNoText = mobileNoText;
    this.centerLaneText = centerLaneText;
    this.mapButton = mapButton;
  }
}
