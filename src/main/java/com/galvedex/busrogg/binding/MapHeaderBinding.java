package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the map header views: the back button, the root container, and the station name and id
 * text. Each is assigned once in the constructor and never replaced.
 */
public abstract class MapHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvStationId;

  @NonNull
  public final TextView tvStationName;

  protected MapHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibBack, LinearLayout layoutRoot, TextView tvStationId, TextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.layoutRoot = layoutRoot;
    this.tvStationId = tvStationId;
    this.tvStationName = tvStationName;
  }
}
