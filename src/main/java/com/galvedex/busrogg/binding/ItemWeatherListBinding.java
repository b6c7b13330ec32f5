/*
 * Declares the binding type for a weather forecast row, keeping two image views and six text views
 * as fields. The protected constructor takes them after the binding component, root and local
 * field count, which go straight to ViewDataBinding. A subclass must pass its views in the same
 * order as the fields are declared. The parameters are positional and six share the TextView type,
 * so a swap would still compile.
 */
package com.galvedex.busrogg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a weather forecast entry: the divider image, the weather image, the date and description,
 * and the humidity, pressure, temperature and wind speed texts. Each field is final and set once here.
 */
public abstract class ItemWeatherListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWindSpeed;

  protected ItemWeatherListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDivider, ImageView ivWeather, TextView tvDate, TextView tvDesc,
      TextView tvHumidity, TextView tvPressure, TextView tvTemp, TextView tvWindSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDivider = ivDivider;
    this.ivWeather = ivWeather;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvHumidity = tvHumidity;
    this.tvPressure = tvPressure;
    this.tvTemp = tvTemp;
    this.tvWindSpeed = tvWindSpeed;
  }
}
