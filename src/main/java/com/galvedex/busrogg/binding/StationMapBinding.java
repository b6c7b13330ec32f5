/*
 * Declares the binding type for the station map screen. infoBinding is a nested MapHeaderBinding
 * whose views are reached through it, and compass is a compass widget from the Naver Maps SDK.
 * Both are set once by the protected constructor.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;

/**
 * Holds the station map screen: the included map header and the compass.
 */
public abstract class StationMapBinding extends ViewDataBinding {
  @NonNull
  public final MapHeaderBinding infoBinding;

  @NonNull
  public final CompassView compass;

  protected StationMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapHeaderBinding infoBinding, CompassView compass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoBinding = infoBinding;
    this.compass = compass;
  }
}
