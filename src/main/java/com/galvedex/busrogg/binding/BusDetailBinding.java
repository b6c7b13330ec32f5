/*
 * Holds one public final reference to each of nineteen views in a detail layout: an app bar with a
 * collapsing toolbar and toolbar, two floating action buttons, an ad container frame, a contents
 * LinearLayout, a ProgressBar, a RecyclerView, a Slidr and nine TextViews. The class is abstract
 * and declares no binding variables. BusDetailBindingImpl looks the views up and passes them to
 * the constructor, and the references never change after that. Callers read these fields to fill
 * and wire the screen themselves.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public abstract class BusDetailBinding extends androidx.databinding.ViewDataBinding {
  public final com.google.android.material.appbar.AppBarLayout appBar;

  public final com.google.android.material.floatingactionbutton.FloatingActionButton favoriteFab;

  public final com.google.android.material.floatingactionbutton.FloatingActionButton refreshFab;

  public final android.widget.FrameLayout adViewContainer;

  public final android.widget.LinearLayout contentsLayout;

  public final android.widget.ProgressBar loadingProgress;

  public final androidx.recyclerview.widget.RecyclerView listView;

  public final com.github.florent37.androidslidr.Slidr slidr;

  public final androidx.appcompat.widget.Toolbar toolbar;

  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  public final android.widget.TextView firstBusDownText;

  public final android.widget.TextView firstBusUpText;

  public final android.widget.TextView lastBusDownText;

  public final android.widget.TextView lastBusUpText;

  public final android.widget.TextView regionNameText;

  public final android.widget.TextView routeTypeText;

  public final android.widget.TextView stEdNameText;

  public final android.widget.TextView termText;

  public final android.widget.TextView termPeekText;

  /**
   * Takes the nineteen views by position and stores each one in the field of the same name. Both
   * FloatingActionButtons share a type, and so do all nine TextViews, so two of them passed in the
   * wrong order still compile and cast cleanly. The views then end up swapped, for example the
   * first-up text landing in firstBusDownText.
   */
  protected BusDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      com.google.android.material.floatingactionbutton.FloatingActionButton favoriteFab,
      com.google.android.material.floatingactionbutton.FloatingActionButton refreshFab,
      android.widget.FrameLayout adViewContainer, android.widget.LinearLayout contentsLayout,
      android.widget.ProgressBar loadingProgress, androidx.recyclerview.widget.RecyclerView listView,
      com.github.florent37.androidslidr.Slidr slidr, androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      android.widget.TextView firstBusDownText, android.widget.TextView firstBusUpText,
      android.widget.TextView lastBusDownText, android.widget.TextView lastBusUpText,
      android.widget.TextView regionNameText, android.widget.TextView routeTypeText,
      android.widget.TextView stEdNameText, android.widget.TextView termText,
      android.widget.TextView termPeekText) {
    // The base class has to be built first. BusDetailBindingImpl passes a local field count of 0
    // because this binding tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.favoriteFab = favoriteFab;
    this.refreshFab = refreshFab;
    this.adViewContainer = adViewContainer;
    this.contentsLayout = contentsLayout;
    this.loadingProgress = loadingProgress;
    this.listView = listView;
    this.slidr = slidr;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.firstBusDownText = firstBusDownText;
    this.firstBusUpText = firstBusUpText;
    this.lastBusDownText = lastBusDownText;
    this.lastBusUpText = lastBusUpText;
    this.regionNameText = regionNameText;
    this.routeTypeText = routeTypeText;
    this.stEdNameText = stEdNameText;
    this.termText = termText;
    this.termPeekText = termPeekText;
  }
}
