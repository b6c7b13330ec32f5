/*
 * Only stores the ten references its subclass passes in, two of them included bindings
 * (GoBottomBinding and GoTopBinding) rather than views. It forwards the component, root and local
 * field count to ViewDataBinding. The parameter order is the contract a subclass's cast list must
 * follow.
 */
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
 * Holds the subway station list screen: the back, refresh and favorite buttons, the line name and data time, an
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
  public final TextView tvDataTime;

  @NonNull
  public final TextView tvLine;

  /**
   * Views and included bindings are interleaved in the parameter list, with includeGoBottom
   * between btnFavorite and pbLoading, so a caller must match this order rather than grouping them
   * by kind.
   */
  protected ActivityBsrSubwayStationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnRefresh, FrameLayout flAdView, ImageButton btnFavorite,
      GoBottomBinding includeGoBottom, ProgressBar pbLoading, GoTopBinding includeGoTop,
      RecyclerView rvList, TextView tvDataTime, TextView tvLine) {
    // Forwarded first, as Java requires, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.flAdView = flAdView;
    this.btnFavorite = btnFavorite;
    this.includeGoBottom = includeGoBottom;
    this.pbLoading = pbLoading;
    this.includeGoTop = includeGoTop;
    this.rvList = rvList;
    this.tvDataTime = tvDataTime;
    this.tvLine = tvLine;
  }
}
