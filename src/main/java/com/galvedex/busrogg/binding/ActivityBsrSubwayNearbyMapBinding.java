/*
 * Only stores the two references passed in. The constructor forwards the component, root and local
 * field count to ViewDataBinding unchanged.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;

/**
 * Holds the compass widget and the included header binding. ActivityBsrSubwayNearbyMapBindingImpl sets both from its
 * three mapped slots.
 */
public abstract class ActivityBsrSubwayNearbyMapBinding extends ViewDataBinding {
  @NonNull
  public final CompassView compassView;

  @NonNull
  public final MapHeaderBinding headerMap;

  /**
   * compassView comes first here even though its slot (2) comes after the header's (1).
   */
  protected ActivityBsrSubwayNearbyMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompassView compassView, MapHeaderBinding headerMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compassView = compassView;
    this.headerMap = headerMap;
  }
}
