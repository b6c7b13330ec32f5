/*
 * Holds final references to nine views of an info layout: the root LinearLayout itself, two
 * Buttons, an ImageButton, a ListView, a ProgressBar, an ad container frame and two TextViews.
 * StopInfoBindingImpl assigns them once, and there are no binding variables.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public abstract class StopInfoBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Here the root view is a public field, so the subclass keeps no private root field of its own.
   */
  public final android.widget.LinearLayout rootLayout;

  public final android.widget.Button closeButton;

  public final android.widget.Button runAppButton;

  public final android.widget.FrameLayout adViewContainer;

  public final android.widget.ImageButton reloadButton;

  public final android.widget.ListView infoListView;

  public final android.widget.ProgressBar loadingProgress;

  public final android.widget.TextView arsIdText;

  public final android.widget.TextView stationNameText;

  /**
   * The two Buttons and the two TextViews are positional pairs of the same type, so their order
   * must be kept.
   */
  protected StopInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout rootLayout, android.widget.Button closeButton,
      android.widget.Button runAppButton, android.widget.FrameLayout adViewContainer,
      android.widget.ImageButton reloadButton, android.widget.ListView infoListView,
      android.widget.ProgressBar loadingProgress, android.widget.TextView arsIdText,
      android.widget.TextView stationNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.runAppButton = runAppButton;
    this.adViewContainer = adViewContainer;
    this.reloadButton = reloadButton;
    this.infoListView = infoListView;
    this.loadingProgress = loadingProgress;
    this.arsIdText = arsIdText;
    this.stationNameText = stationNameText;
  }
}
