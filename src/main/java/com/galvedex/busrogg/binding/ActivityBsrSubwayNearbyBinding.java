/*
 * The subclass passes in the views from its mapped slot array. This class only stores them and
 * forwards the component, root and local field count to ViewDataBinding.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the station list views: the back and refresh buttons, a loading bar and the RecyclerView.
 * Each is a final reference assigned once in the constructor.
 */
public abstract class ActivityBsrSubwayNearbyBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The parameter order, with btnRefresh before ibBack, is what the subclass's cast list must
   * match, not the slot order.
   */
  protected ActivityBsrSubwayNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnRefresh, ImageButton ibBack, ProgressBar pbLoading, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.ibBack = ibBack;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
  }
}
