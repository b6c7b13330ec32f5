/*
 * Holds final references to the twelve views of one row layout: three ImageViews, three
 * LinearLayouts and six TextViews. BusRowBindingImpl looks them up and passes them in. There are
 * no binding variables, so any code that shows a row's data writes to these fields directly.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public abstract class BusRowBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.ImageView busIcon;

  public final android.widget.ImageView sectionSpeedIcon;

  public final android.widget.ImageView stArrowIcon;

  public final android.widget.LinearLayout busPosLayout;

  public final android.widget.LinearLayout rowLayout;

  public final android.widget.LinearLayout transLayout;

  public final android.widget.TextView arsIdText;

  public final android.widget.TextView busTypeText;

  public final android.widget.TextView lastYnText;

  public final android.widget.TextView plainNoText;

  public final android.widget.TextView seatCountText;

  public final android.widget.TextView stationNameText;

  /**
   * Arguments are taken by position and stored under the same names. The six TextViews share a
   * type, so swapping two of them, such as plainNoText and seatCountText, compiles and casts
   * without error but shows each value in the other view.
   */
  protected BusRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView busIcon, android.widget.ImageView sectionSpeedIcon,
      android.widget.ImageView stArrowIcon, android.widget.LinearLayout busPosLayout,
      android.widget.LinearLayout rowLayout, android.widget.LinearLayout transLayout,
      android.widget.TextView arsIdText, android.widget.TextView busTypeText,
      android.widget.TextView lastYnText, android.widget.TextView plainNoText,
      android.widget.TextView seatCountText, android.widget.TextView stationNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busIcon = busIcon;
    this.sectionSpeedIcon = sectionSpeedIcon;
    this.stArrowIcon = stArrowIcon;
    this.busPosLayout = busPosLayout;
    this.rowLayout = rowLayout;
    this.transLayout = transLayout;
    this.arsIdText = arsIdText;
    this.busTypeText = busTypeText;
    this.lastYnText = lastYnText;
    this.plainNoText = plainNoText;
    this.seatCountText = seatCountText;
    this.stationNameText = stationNameText;
  }
}
