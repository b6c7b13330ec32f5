/*
 * Declares the station row's views as public final fields: three images, the root and station
 * containers, two station labels, and two nested bindings for the left and right train-info
 * includes. The subclass constructor fills each field once. Because the includes are bindings
 * rather than views, they carry their own pending state, which the subclass checks alongside its
 * own.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StationInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLineBottom;

  @NonNull
  public final ImageView ivLineTop;

  @NonNull
  public final ImageView ivStationBg;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutStation;

  /**
   * StationInfoBindingImpl fills this field and includeRight from the
   * include_train_info_left and include_train_info_right layouts.
   */
  @NonNull
  public final com.galvedex.busrogg.binding.IncludeTrainInfoLeftBinding includeLeft;

  @NonNull
  public final com.galvedex.busrogg.binding.IncludeTrainInfoRightBinding includeRight;

  @NonNull
  public final TextView tvStationId;

  @NonNull
  public final TextView tvStationName;

  /**
   * Arguments arrive in field declaration order, not slot order; StationInfoBindingImpl passes
   * slot 8 first as ivLineBottom.
   */
  protected StationInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLineBottom, ImageView ivLineTop, ImageView ivStationBg, LinearLayout layoutRoot,
      LinearLayout layoutStation,
      com.galvedex.busrogg.binding.IncludeTrainInfoLeftBinding includeLeft,
      com.galvedex.busrogg.binding.IncludeTrainInfoRightBinding includeRight, TextView tvStationId,
      TextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLineBottom = ivLineBottom;
    this.ivLineTop = ivLineTop;
    this.ivStationBg = ivStationBg;
    this.layoutRoot = layoutRoot;
    this.layoutStation = layoutStation;
    this.includeLeft = includeLeft;
    this.includeRight = includeRight;
    this.tvStationId = tvStationId;
    this.tvStationName = tvStationName;
  }
}
