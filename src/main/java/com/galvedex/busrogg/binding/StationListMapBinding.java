/*
 * Declares the binding type for the route map screen. titleBar is itself a MapHeaderBinding for
 * the included header, so its views are reached through that binding. btnLocation is a location
 * button widget from the Naver Maps SDK. Both are set once by the protected constructor.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.LocationButtonView;

/**
 * Holds the route map screen: the included map header and the current-location button.
 */
public abstract class StationListMapBinding extends ViewDataBinding {
  @NonNull
  public final MapHeaderBinding titleBar;

  @NonNull
  public final LocationButtonView btnLocation;

  protected StationListMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapHeaderBinding titleBar, LocationButtonView btnLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.btnLocation = btnLocation;
  }
}
