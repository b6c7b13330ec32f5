/*
 * Abstract holder for six views (an ImageView, a ListView, a ProgressBar and three TextViews) that
 * a subclass passes in. They are forwarded along with the component, root and local field count to
 * ViewDataBinding.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the arrival bottom section, one final field per view that has an id.
 * IncludeArrivalBottomBinding fills them from the mapped view array.
 */
public abstract class ArrivalBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLineDown;

  @NonNull
  public final ListView lvInfoBottom;

  @NonNull
  public final ProgressBar pbLoadingBottom;

  @NonNull
  public final TextView tvEmptyBottom;

  @NonNull
  public final TextView tvSubIdBottom;

  @NonNull
  public final TextView tvSubNameBottom;

  /**
   * Each field is assigned once here and never replaced, so callers may keep the references for
   * the life of the binding.
   */
  protected ArrivalBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLineDown, ListView lvInfoBottom, ProgressBar pbLoadingBottom, TextView tvEmptyBottom,
      TextView tvSubIdBottom, TextView tvSubNameBottom) {
    // ViewDataBinding is set up with the root before any field is assigned, and the fields are
    // then copied in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLineDown = ivLineDown;
    this.lvInfoBottom = lvInfoBottom;
    this.pbLoadingBottom = pbLoadingBottom;
    this.tvEmptyBottom = tvEmptyBottom;
    this.tvSubIdBottom = tvSubIdBottom;
    this.tvSubNameBottom = tvSubNameBottom;
  }
}
