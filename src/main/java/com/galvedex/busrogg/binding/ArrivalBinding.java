/*
 * Stores thirteen references for the arrival screen: two included bindings (ArrivalTopBinding and
 * ArrivalBottomBinding) and eleven views, among them a SwipeRefreshLayout and a
 * HorizontalScrollView. It has no behaviour of its own. The constructor forwards the component,
 * root and local field count to ViewDataBinding and assigns each reference once, so every field is
 * set before any subclass code runs.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the subway arrival screen: the header buttons and texts, the line buttons row, the swipe
 * refresh wrapper and the included top and bottom sections. ArrivalBindingImpl fills them.
 */
public abstract class ArrivalBinding extends ViewDataBinding {
  @NonNull
  public final ArrivalBottomBinding bottomBinding;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final HorizontalScrollView hsvLine;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ArrivalTopBinding topBinding;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvStationCode;

  @NonNull
  public final TextView tvStationName;

  /**
   * The parameter order, with bottomBinding first and topBinding in the middle, is what the
   * subclass's casts must follow; the views are not grouped by kind or position.
   */
  protected ArrivalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArrivalBottomBinding bottomBinding, ImageButton btnFavorite, ImageButton btnRefresh,
      FrameLayout adContainer, HorizontalScrollView hsvLine, ImageButton btnBack,
      LinearLayout lineContainer, SwipeRefreshLayout swipeRefresh, ArrivalTopBinding topBinding,
      TextView tvUpdateTime, TextView tvLineName, TextView tvStationCode, TextView tvStationName) {
    // Must come first; the fields are assigned only after ViewDataBinding has been set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBinding = bottomBinding;
    this.btnFavorite = btnFavorite;
    this.btnRefresh = btnRefresh;
    this.adContainer = adContainer;
    this.hsvLine = hsvLine;
    this.btnBack = btnBack;
    this.lineContainer = lineContainer;
    this.swipeRefresh = swipeRefresh;
    this.topBinding = topBinding;
    this.tvUpdateTime = tvUpdateTime;
    this.tvLineName = tvLineName;
    this.tvStationCode = tvStationCode;
    this.tvStationName = tvStationName;
  }
}
