package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the map header views: the back button, the root container, the title and the
 * traffic toggle text. Each is assigned once in the constructor and never replaced.
 */
public abstract class MapHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvTraffic;

  protected MapHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibBack, LinearLayout layoutRoot, TextView tvHeaderTitle, TextView tvTraffic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.layoutRoot = layoutRoot;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvTraffic = tvTraffic;
  }
}
