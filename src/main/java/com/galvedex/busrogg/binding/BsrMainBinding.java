/*
 * Keeps typed references to the main screen's views, filled once by a subclass through the
 * protected constructor and held in final fields. Callers reach the tabs, pager, list, button and
 * ad container directly from these fields instead of searching the view tree.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the main screen: the root CoordinatorLayout, the tabs and their pager, the recent search
 * overlay, the floating button and the ad container.
 */
public abstract class BsrMainBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ListView recentSearchList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * ViewDataBinding is set up from the first three arguments before any view field is assigned.
   * Each view type appears only once in this list, so a view passed in the wrong position fails to
   * compile.
   */
  protected BsrMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootLayout, TabLayout tabLayout, ViewPager viewPager, ListView recentSearchList, FloatingActionButton fab, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.recentSearchList = recentSearchList;
    this.fab = fab;
    this.adContainer = adContainer;
  }
}
