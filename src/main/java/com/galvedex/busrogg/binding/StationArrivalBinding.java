/*
 * Declares the binding type for one bus row of the arrival list, keeping twelve final views that a
 * subclass passes to the protected constructor in field order. Three are plain Views
 * (routeColorView, arrivingSoonView and routeColorLine), so any View may fill them. Seven are
 * TextViews whose order the compiler can't check. The first and second arrival each come as a time
 * text plus a remaining-seat text.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one bus row of the station arrival list: route colour marks, route name and direction,
 * both arrivals with their seats, the bus kind and the alight alert button.
 */
public abstract class StationArrivalBinding extends ViewDataBinding {
  @NonNull
  public final View routeColorView;

  @NonNull
  public final LinearLayout routeInfoLayout;

  @NonNull
  public final TextView routeNameText;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final View arrivingSoonView;

  @NonNull
  public final TextView firstArrivalText;

  @NonNull
  public final TextView firstRemainSeatText;

  @NonNull
  public final TextView secondArrivalText;

  @NonNull
  public final TextView secondRemainSeatText;

  @NonNull
  public final TextView lowPlateText;

  /**
   * This is a Button rather than an ImageButton, so it is driven through the TextView API.
   */
  @NonNull
  public final Button destinationButton;

  @NonNull
  public final View routeColorLine;

  /**
   * The twelve view parameters follow the three that go to ViewDataBinding. routeColorView comes
   * first and routeColorLine last, both typed View.
   */
  protected StationArrivalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View routeColorView, LinearLayout routeInfoLayout, TextView routeNameText, TextView directionText, View arrivingSoonView, TextView firstArrivalText, TextView firstRemainSeatText, TextView secondArrivalText, TextView secondRemainSeatText, TextView lowPlateText, Button destinationButton, View routeColorLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.routeColorView = routeColorView;
    this.routeInfoLayout = routeInfoLayout;
    this.routeNameText = routeNameText;
    this.directionText = directionText;
    this.arrivingSoonView = arrivingSoonView;
    this.firstArrivalText = firstArrivalText;
    this.firstRemainSeatText = firstRemainSeatText;
    this.secondArrivalText = secondArrivalText;
    this.secondRemainSeatText = secondRemainSeatText;
    this.lowPlateText = lowPlateText;
    this.destinationButton = destinationButton;
    this.routeColorLine = routeColorLine;
  }
}
