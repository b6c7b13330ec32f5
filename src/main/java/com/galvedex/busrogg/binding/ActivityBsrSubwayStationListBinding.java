package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the main list screen: the back, refresh and favorite buttons, the station name and id, an
 * ad container, a RecyclerView with its loading bar, and two included bindings for going to the
 * top or bottom. Every field is final and set once.
 */
public abstract class ActivityBsrSubwayStationListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final FrameLayout flAdView;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final GoBottomBinding includeGoBottom;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final GoTopBinding includeGoTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvStationId;

  @NonNull
  public final TextView tvStationName;

  protected ActivityBsrSubwayStationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnRefresh, FrameLayout flAdView, ImageButton btnFavorite,
      GoBottomBinding includeGoBottom, ProgressBar pbLoading, GoTopBinding includeGoTop,
      RecyclerView rvList, TextView tvStationId, TextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.flAdView = flAdView;
    this.btnFavorite = btnFavorite;
    this.includeGoBottom = includeGoBottom;
    this.pbLoading = pbLoading;
    this.includeGoTop = includeGoTop;
    this.rvList = rvList;
    this.tvStationId = tvStationId;
    this.tvStationName = tvStationName;
  }
}
