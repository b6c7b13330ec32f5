/*
 * Declares the binding type for a nearby subway station row with five final view fields. All are
 * set once by the protected constructor in the order map button, root layout, line, station id and
 * station name. A subclass must pass its views in that exact order, because three are TextViews
 * the compiler can't tell apart.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a station row with a map button. Unlike most holders here, it exposes the root
 * LinearLayout, so ItemSubwayNearbyBindingImpl takes that from slot 0.
 */
public abstract class ItemSubwayNearbyBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibStationMap;

  /**
   * Receives the same view as the binding's root, so callers can reach the row's container as a
   * LinearLayout without getRoot and a cast.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvStationId;

  @NonNull
  public final TextView tvStationName;

  protected ItemSubwayNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibStationMap, LinearLayout rootLayout, TextView tvLine, TextView tvStationId,
      TextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibStationMap = ibStationMap;
    this.rootLayout = rootLayout;
    this.tvLine = tvLine;
    this.tvStationId = tvStationId;
    this.tvStationName = tvStationName;
  }
}
