/*
 * Declares the binding type for the settings screen, exposing thirteen final views set once by the
 * protected constructor. The arguments are positional and repeat types: four TextViews, five
 * Buttons and two Switches. A subclass must therefore pass them in field order, since a swap of
 * two views of the same type compiles and binds the wrong one.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the settings screen: toolbar, version texts, the update button and badge, the two
 * switches, the link buttons and the ad container.
 */
public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so it is the type
   * appcompat's setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvServerVersion;

  @NonNull
  public final TextView updateBadge;

  @NonNull
  public final Button btnDbUpdate;

  /**
   * This is the framework android.widget.Switch imported above, so its API is the platform one
   * rather than an appcompat or Material switch.
   */
  @NonNull
  public final Switch swAirInfo;

  @NonNull
  public final Switch swUseLocation;

  @NonNull
  public final Button btnLocationDetail;

  @NonNull
  public final Button btnRecommend;

  @NonNull
  public final Button btnEvaluate;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final FrameLayout layoutAdView;

  /**
   * There are thirteen view parameters after the three passed to ViewDataBinding. updateBadge sits
   * between the version texts and btnDbUpdate, and layoutAdView comes last.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView tvAppVersion, TextView tvCurrentVersion, TextView tvServerVersion, TextView updateBadge, Button btnDbUpdate, Switch swAirInfo, Switch swUseLocation, Button btnLocationDetail, Button btnRecommend, Button btnEvaluate, Button btnMore, FrameLayout layoutAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvServerVersion = tvServerVersion;
    this.updateBadge = updateBadge;
    this.btnDbUpdate = btnDbUpdate;
    this.swAirInfo = swAirInfo;
    this.swUseLocation = swUseLocation;
    this.btnLocationDetail = btnLocationDetail;
    this.btnRecommend = btnRecommend;
    this.btnEvaluate = btnEvaluate;
    this.btnMore = btnMore;
    this.layoutAdView = layoutAdView;
  }
}
