/*
 * Keeps typed references for one train row on the right side, filled by
 * IncludeTrainInfoRightBindingImpl through the protected constructor. The fields are final and set
 * once. Because four of them are TextViews, only the subclass's choice of slots decides which text
 * ends up in which field.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

/**
 * View references for the right arrival row. They are in the same order as IncludeTrainInfoLeftBinding
 * but filled from different slots.
 */
public abstract class IncludeTrainInfoRightBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.ImageView trainIcon;

  public final android.widget.LinearLayout rootLayout;

  public final android.widget.TextView expressText;

  public final android.widget.TextView lastText;

  public final android.widget.TextView statusText;

  public final android.widget.TextView terminalText;

  /**
   * Argument order must match the casts in IncludeTrainInfoRightBindingImpl, which fills trainIcon from
   * slot 1.
   */
  protected IncludeTrainInfoRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView trainIcon, android.widget.LinearLayout rootLayout,
      android.widget.TextView expressText, android.widget.TextView lastText,
      android.widget.TextView statusText, android.widget.TextView terminalText) {
    // The base class is set up with component, root and field count before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.trainIcon = trainIcon;
    this.rootLayout = rootLayout;
    this.expressText = expressText;
    this.lastText = lastText;
    this.statusText = statusText;
    this.terminalText = terminalText;
  }
}
