/*
 * Declares the binding type for the air quality row, with eight final views set once by the
 * protected constructor. The PM10 and PM2.5 groups are built alike, a CardView followed by a label
 * and a status TextView. A subclass must keep them in field order, because the types can't catch
 * the two groups being swapped.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the air quality row of the station arrival list: the measuring time and a card per
 * particle size.
 */
public abstract class StationAirBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout airInfoLayout;

  @NonNull
  public final TextView dataTimeText;

  /**
   * This is an AndroidX CardView, so card styling such as the background colour goes through its
   * own setters like setCardBackgroundColor.
   */
  @NonNull
  public final CardView pm10Card;

  @NonNull
  public final TextView pm10LabelText;

  @NonNull
  public final TextView pm10StatusText;

  @NonNull
  public final CardView pm25Card;

  @NonNull
  public final TextView pm25LabelText;

  @NonNull
  public final TextView pm25StatusText;

  protected StationAirBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout airInfoLayout, TextView dataTimeText, CardView pm10Card, TextView pm10LabelText, TextView pm10StatusText, CardView pm25Card, TextView pm25LabelText, TextView pm25StatusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airInfoLayout = airInfoLayout;
    this.dataTimeText = dataTimeText;
    this.pm10Card = pm10Card;
    this.pm10LabelText = pm10LabelText;
    this.pm10StatusText = pm10StatusText;
    this.pm25Card = pm25Card;
    this.pm25LabelText = pm25LabelText;
    this.pm25StatusText = pm25StatusText;
  }
}
