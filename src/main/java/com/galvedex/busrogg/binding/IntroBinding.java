/*
 * Keeps typed references for the intro screen's two error panels, filled once by a subclass
 * through the protected constructor. Each panel has its own message text and its own exit and
 * retry buttons, so the network and server variants are reachable as separate fields.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the intro screen: the network and server error panels, each with its message and its exit
 * and retry buttons.
 */
public abstract class IntroBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutNetworkError;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final Button btnExitNetwork;

  @NonNull
  public final Button btnRefreshNetwork;

  @NonNull
  public final LinearLayout layoutServerError;

  @NonNull
  public final TextView tvServerError;

  @NonNull
  public final Button btnExitServer;

  @NonNull
  public final Button btnRefreshServer;

  /**
   * Several parameters share a type: two LinearLayouts, two TextViews and four Buttons. The
   * compiler therefore accepts swapped arguments among them, and each view ends up only in the
   * field named for its position here.
   */
  protected IntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutNetworkError, TextView tvNetworkError, Button btnExitNetwork, Button btnRefreshNetwork, LinearLayout layoutServerError, TextView tvServerError, Button btnExitServer, Button btnRefreshServer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNetworkError = layoutNetworkError;
    this.tvNetworkError = tvNetworkError;
    this.btnExitNetwork = btnExitNetwork;
    this.btnRefreshNetwork = btnRefreshNetwork;
    this.layoutServerError = layoutServerError;
    this.tvServerError = tvServerError;
    this.btnExitServer = btnExitServer;
    this.btnRefreshServer = btnRefreshServer;
  }
}
