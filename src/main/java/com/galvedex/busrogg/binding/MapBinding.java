/*
 * Exposes a CompassView and the MapHeaderBinding of an included header layout, both assigned once
 * by MapBindingImpl.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public abstract class MapBinding extends androidx.databinding.ViewDataBinding {
  public final com.naver.maps.map.widget.CompassView compassView;

  public final MapHeaderBinding headerMap;

  /**
   * The headerMap argument is a whole binding, not a view.
   */
  protected MapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.naver.maps.map.widget.CompassView compassView, MapHeaderBinding headerMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compassView = compassView;
    this.headerMap = headerMap;
  }
}
