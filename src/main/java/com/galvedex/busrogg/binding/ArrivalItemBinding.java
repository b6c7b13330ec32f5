/*
 * Keeps typed references to the eight views of one subway arrival row, so callers reach them
 * without looking views up by id. A subclass hands each view to the protected constructor, which
 * stores it in a final field that is never reassigned.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one subway arrival row: train order, message, direction, destination, train number, door
 * side and status.
 */
public abstract class ArrivalItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView trainOrderText;

  @NonNull
  public final TextView arrivalMessageText;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView trainNumberText;

  @NonNull
  public final TextView doorSideText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  /**
   * The first three arguments go to ViewDataBinding before any field is set. Each view argument
   * then lands in the field of the same name, and six of them share the TextView type, so a
   * subclass that swaps two texts still compiles.
   */
  protected ArrivalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView trainOrderText, TextView arrivalMessageText, TextView directionText, TextView destinationText, TextView trainNumberText, TextView doorSideText, LinearLayout statusLayout, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trainOrderText = trainOrderText;
    this.arrivalMessageText = arrivalMessageText;
    this.directionText = directionText;
    this.destinationText = destinationText;
    this.trainNumberText = trainNumberText;
    this.doorSideText = doorSideText;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }
}
