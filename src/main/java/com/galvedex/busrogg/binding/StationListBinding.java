/*
 * Declares the binding type for the station search list, holding the RecyclerView and four
 * LinearLayouts for the message area and its guide, loading and empty states. The four layouts
 * share one type, so a subclass must pass them in field order (message, guide, loading, empty) for
 * each state to reach the right field.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the station search list and the message area with its guide, loading and empty states.
 */
public abstract class StationListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView stationList;

  protected StationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout messageLayout, LinearLayout guideLayout, LinearLayout loadingLayout, LinearLayout emptyLayout, RecyclerView stationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLayout = messageLayout;
    this.guideLayout = guideLayout;
    this.loadingLayout = loadingLayout;
    this.emptyLayout = emptyLayout;
    this.stationList = stationList;
  }
}
