/*
 * Holds final references to three LinearLayouts, a NestedScrollView and a RecyclerView of a list
 * layout, all filled once by EmptyListBindingImpl.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public abstract class EmptyListBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.LinearLayout emptyLayout;

  public final android.widget.LinearLayout noResultLayout;

  public final android.widget.LinearLayout searchingLayout;

  public final androidx.core.widget.NestedScrollView scrollView;

  public final androidx.recyclerview.widget.RecyclerView listView;

  /**
   * The three LinearLayouts are positional arguments of the same type, so the caller must keep the
   * order: empty, then no-result, then searching.
   */
  protected EmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout emptyLayout, android.widget.LinearLayout noResultLayout,
      android.widget.LinearLayout searchingLayout, androidx.core.widget.NestedScrollView scrollView,
      androidx.recyclerview.widget.RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.noResultLayout = noResultLayout;
    this.searchingLayout = searchingLayout;
    this.scrollView = scrollView;
    this.listView = listView;
  }
}
