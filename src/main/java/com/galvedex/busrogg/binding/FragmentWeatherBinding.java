/*
 * Keeps typed references for the weather tab, filled once by a subclass through the protected
 * constructor. The airInfo field holds a nested binding rather than a view, so the subclass
 * registers it and forwards rebind work down to it.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the weather tab: the included air quality card, the forecast list and a progress bar for
 * each.
 */
public abstract class FragmentWeatherBinding extends ViewDataBinding {
  @NonNull
  public final IncludeAirInfoBinding airInfo;

  @NonNull
  public final ProgressBar airLoading;

  @NonNull
  public final ProgressBar weatherLoading;

  @NonNull
  public final RecyclerView weatherList;

  /**
   * Each argument after the first three is stored in the final field of the same name.
   */
  protected FragmentWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAirInfoBinding airInfo, ProgressBar airLoading, ProgressBar weatherLoading, RecyclerView weatherList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airInfo = airInfo;
    this.airLoading = airLoading;
    this.weatherLoading = weatherLoading;
    this.weatherList = weatherList;
  }
}
