/*
 * Declares the binding type for the search tabs, exposing seven final views that a subclass passes
 * to the protected constructor in field order. Each tab has a LinearLayout, a text and an
 * indicator typed only as View, and both tabs sit beside the one ViewPager. The two tabs use the
 * same types in the same order, so swapping the station and bus arguments would compile and
 * misplace them.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the search tabs: the station and bus tab buttons with their text and indicator, and the
 * pager.
 */
public abstract class SearchTabsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout stationTab;

  @NonNull
  public final TextView stationTabText;

  @NonNull
  public final View stationTabIndicator;

  @NonNull
  public final LinearLayout busTab;

  @NonNull
  public final TextView busTabText;

  @NonNull
  public final View busTabIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected SearchTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout stationTab, TextView stationTabText, View stationTabIndicator, LinearLayout busTab, TextView busTabText, View busTabIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationTab = stationTab;
    this.stationTabText = stationTabText;
    this.stationTabIndicator = stationTabIndicator;
    this.busTab = busTab;
    this.busTabText = busTabText;
    this.busTabIndicator = busTabIndicator;
    this.viewPager = viewPager;
  }
}
