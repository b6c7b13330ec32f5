/*
 * Feeds a RecyclerView with forecast entries, one item_weather_list row per entry.
 * onCreateViewHolder inflates a data-bound row and wraps its binding in WeatherViewHolder.
 * onBindViewHolder turns an entry's fields (a timestamp in seconds, a Kelvin temperature, wind,
 * humidity, pressure and an icon code) into text, colors and a background drawable. The item list
 * is held by reference, and getItemCount reads its size directly.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.ItemWeatherListBinding;
import com.galvedex.busrogg.model.ForecastData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WeatherForecastAdapter extends
        RecyclerView.Adapter<WeatherForecastAdapter.WeatherViewHolder>{

    private Context context;
    private CommonAppMgr appMgr;
    private LayoutInflater inflater;
    private ArrayList<ForecastData.DataList> items;

    public WeatherForecastAdapter(Context context, ArrayList<ForecastData.DataList> items) {
        this.context = context;
        this.appMgr = (CommonAppMgr)(context.getApplicationContext());
        this.inflater = (LayoutInflater)(context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherViewHolder holder, int position) {
        ForecastData.DataList item = items.get(position);

        String temp = item.getMain().getTemp();
        String wind = item.getWind().getSpeed();
        String humidity = item.getMain().getHumidity();
        // Pressure is parsed as a double and formatted with no decimals, so "1013.6" becomes
        // "1014"; a non-numeric value throws NumberFormatException.
        String pressure = String.format("%.0f", Double.parseDouble(item.getMain().getPressure()));
        // Only the first weather entry supplies the icon and description, so get(0) throws if that
        // list is empty.
        String icon = item.getWeather().get(0).getIcon();
        String description = item.getWeather().get(0).getDescription();

        // 날짜 변환
        long unixMillis = Long.parseLong(item.getDt() + "000");
        // unixMillis came from appending "000" to dt, which is the same as multiplying seconds by
        // 1000: a dt of 1700000000 becomes 1700000000000 ms.
        Date date = new Date(unixMillis);
        // Date format the date in your timezone
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.KOREA);
        // No time zone is set on the formatter, so it uses the device's default zone; Locale.KOREA
        // affects only locale conventions. The "21:00" check below therefore compares local clock
        // time.
        String dateTimeStr = sdf.format(date);

        String weekdayStr = appMgr.formatWeekday(dateTimeStr); // 요일 구하기

        // 온도는 섭씨로 표시
        float celsius = Float.parseFloat(temp) - 273.15f;

        // 날씨 정보 바인딩
        holder.binding.tvDate.setText(weekdayStr);
        // temp is treated as Kelvin: "293.15" minus 273.15 gives 20.0, shown as "20.0".
        // String.format uses the default locale, so the decimal separator follows the device.
        holder.binding.tvTemp.setText(String.format("%.1f", celsius));
        holder.binding.tvWindSpeed.setText("풍속 : " + wind + "㎧");
        holder.binding.tvHumidity.setText("습도 : " + humidity + "%");
        holder.binding.tvPressure.setText("기압 : " + pressure + "hPa");

        // The color comes from a substring test on the weekday text: text containing 일 is red,
        // text containing 토 is blue, and anything else is dark gray. Every branch sets a color, so
        // a recycled holder never keeps an old one.
        if (weekdayStr.contains("일"))
            holder.binding.tvDate.setTextColor(Color.parseColor("#d63641"));
        else if (weekdayStr.contains("토"))
            holder.binding.tvDate.setTextColor(Color.parseColor("#117dc8"));
        else
            holder.binding.tvDate.setTextColor(Color.parseColor("#333333"));

        // Icon codes are tested in order. Codes whose day and night variants have separate images
        // are matched exactly; the others use contains, so "03d" and "03n" both reach weather_03.
        // An icon that matches none of these sets neither an image nor a description.
        if (icon.equals("01d")) { holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_01d);
            holder.binding.tvDesc.setText("맑음"); }
        else if (icon.equals("01n")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_01n);
            holder.binding.tvDesc.setText("맑음"); }
        else if (icon.equals("02d")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_02d);
            holder.binding.tvDesc.setText("구름 조금"); }
        else if (icon.equals("02n")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_02n);
            holder.binding.tvDesc.setText("구름 조금"); }
        else if (icon.contains("03")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_03);
            holder.binding.tvDesc.setText("구름"); }
        else if (icon.contains("04")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_04);
            holder.binding.tvDesc.setText("구름 많음"); }
        else if (icon.contains("09")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_09);
            holder.binding.tvDesc.setText("비"); }
        else if (icon.equals("10d")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_10d);
            holder.binding.tvDesc.setText("약한 비"); }
        else if (icon.equals("10n")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_10n);
            holder.binding.tvDesc.setText("약한 비"); }
        else if (icon.contains("11")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_11);
            holder.binding.tvDesc.setText("천둥/번개"); }
        else if (icon.contains("13")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_13);
            holder.binding.tvDesc.setText("눈"); }
        else if (icon.contains("50")) {holder.binding.ivWeather.setBackgroundResource(R.drawable.weather_50);
            holder.binding.tvDesc.setText("안개"); }


        // A divider shows only under a row whose time ends in 21:00, and never under the last row;
        // every other row hides it explicitly because holders are reused.
        if (dateTimeStr.endsWith("21:00")) {
            if (position == getItemCount() - 1)
                holder.binding.ivDivider.setVisibility(View.GONE);
            else
                holder.binding.ivDivider.setVisibility(View.VISIBLE);
        }
        else
            holder.binding.ivDivider.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public WeatherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated through data binding rather than the stored inflater, and the
        // holder keeps the binding so binding code reaches child views without findViewById.
        ItemWeatherListBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_weather_list,
                        parent,
                        false);
        return new WeatherViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder's only state is the binding; its root view is passed to the superclass as the
     * item view RecyclerView lays out.
     */
    public static class WeatherViewHolder extends RecyclerView.ViewHolder {
        public ItemWeatherListBinding binding;

        public WeatherViewHolder(@NonNull ItemWeatherListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
