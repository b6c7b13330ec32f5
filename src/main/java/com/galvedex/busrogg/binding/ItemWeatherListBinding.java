package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a station detail entry: the line image and the line labels above and below, the station
 * background, the name and id, and the from/to text. Each field is final and set once here.
 */
public abstract class ItemWeatherListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLineTop;

  @NonNull
  public final ImageView ivStationBg;

  @NonNull
  public final TextView tvStationId;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvLineTop;

  @NonNull
  public final TextView tvLineBottom;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  protected ItemWeatherListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLineTop, ImageView ivStationBg, TextView tvStationId, TextView tvStationName,
      TextView tvLineTop, TextView tvLineBottom, TextView tvFrom, TextView tvTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLineTop = ivLineTop;
    this.ivStationBg = ivStationBg;
    this.tvStationId = tvStationId;
    this.tvStationName = tvStationName;
    this.tvLineTop = tvLineTop;
    this.tvLineBottom = tvLineBottom;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }
}
