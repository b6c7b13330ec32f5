package com.galvedex.busrogg.binding;

import android.view.View;

/**
 * View references for the bus station arrival screen, including the ad container, a loading spinner
 * and the text shown when no arrival is found. No binding variables are declared, so nothing here
 * updates these views.
 */
public abstract class BusListBinding extends androidx.databinding.ViewDataBinding {
  public final com.google.android.material.appbar.AppBarLayout appBar;

  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  public final com.google.android.material.floatingactionbutton.FloatingActionButton favoriteFab;

  public final com.google.android.material.floatingactionbutton.FloatingActionButton refreshFab;

  public final android.widget.FrameLayout adViewContainer;

  public final android.widget.LinearLayout contentsLayout;

  public final androidx.recyclerview.widget.RecyclerView listView;

  public final com.github.ybq.android.spinkit.SpinKitView loadingView;

  public final androidx.appcompat.widget.Toolbar toolbar;

  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  public final android.widget.TextView titleText;

  public final android.widget.TextView emptyView;

  /**
   * Twelve positional view arguments that any subclass must pass in this order. A misplaced
   * FloatingActionButton would swap favoriteFab and refreshFab without any cast failure.
   */
  protected BusListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      com.google.android.material.floatingactionbutton.FloatingActionButton favoriteFab,
      com.google.android.material.floatingactionbutton.FloatingActionButton refreshFab,
      android.widget.FrameLayout adViewContainer, android.widget.LinearLayout contentsLayout,
      androidx.recyclerview.widget.RecyclerView listView,
      com.github.ybq.android.spinkit.SpinKitView loadingView,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      android.widget.TextView titleText, android.widget.TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.favoriteFab = favoriteFab;
    this.refreshFab = refreshFab;
    this.adViewContainer = adViewContainer;
    this.contentsLayout = contentsLayout;
    this.listView = listView;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.titleText = titleText;
    this.emptyView = emptyView;
  }
}
