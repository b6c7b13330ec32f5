/*
 * Declares the views of the top arrival include as public final fields: the line image, the list,
 * the progress bar, the empty-state text and two sub labels. Each is set once by the constructor
 * from views the subclass mapped.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ArrivalTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLineUp;

  @NonNull
  public final ListView lvInfoTop;

  @NonNull
  public final ProgressBar pbLoadingTop;

  @NonNull
  public final TextView tvEmptyTop;

  @NonNull
  public final TextView tvSubIdTop;

  @NonNull
  public final TextView tvSubNameTop;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ArrivalTopBindingImpl passes 0 because it
   * observes no fields.
   */
  protected ArrivalTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLineUp, ListView lvInfoTop, ProgressBar pbLoadingTop, TextView tvEmptyTop,
      TextView tvSubIdTop, TextView tvSubNameTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLineUp = ivLineUp;
    this.lvInfoTop = lvInfoTop;
    this.pbLoadingTop = pbLoadingTop;
    this.tvEmptyTop = tvEmptyTop;
    this.tvSubIdTop = tvSubIdTop;
    this.tvSubNameTop = tvSubNameTop;
  }
}
