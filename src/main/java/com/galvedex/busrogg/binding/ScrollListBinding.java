/*
 * Holds final references to a NestedScrollView and a RecyclerView of a list layout.
 * ScrollListBindingImpl assigns both once, and there are no binding variables.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public abstract class ScrollListBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.core.widget.NestedScrollView scrollView;

  public final androidx.recyclerview.widget.RecyclerView listView;

  /**
   * The two arguments have different types, so swapping them will not compile.
   */
  protected ScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.core.widget.NestedScrollView scrollView,
      androidx.recyclerview.widget.RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.listView = listView;
  }
}
