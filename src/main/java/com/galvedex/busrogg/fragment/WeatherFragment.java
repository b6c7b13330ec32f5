/*
 * Shows an air-quality panel and a forecast list, each hidden behind a loading indicator until its
 * data arrives. onViewCreated shows the loading state, registers one receiver for two refresh
 * actions, and starts an AirInfoManager and a FirebaseWeatherUtil; onResume restarts both when the
 * stored main_pause_time no longer equals appMgr.getCurrentDateHour(). When a refresh broadcast
 * arrives, the receiver reveals the matching panel and rebuilds it from JSON held in preferences
 * under air_info or weather_info. onDestroy unregisters the receiver and stops whichever listeners
 * exist.
 */
package com.galvedex.busrogg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.WeatherForecastAdapter;
import com.galvedex.busrogg.binding.FragmentWeatherBinding;
import com.galvedex.busrogg.model.ForecastData;
import com.galvedex.busrogg.util.AirInfoManager;
import com.galvedex.busrogg.util.FirebaseWeatherUtil;
import com.galvedex.busrogg.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class WeatherFragment extends androidx.fragment.app.Fragment {

    /**
     * Set in onCreateView; every update and visibility change in this class goes through it, so
     * none of them may run before the view exists.
     */
    private FragmentWeatherBinding binding;

    private CommonAppMgr appMgr;
    private View rootView;

    /**
     * Null until the first loadData; each reload stops the current instance before replacing it,
     * and onDestroy stops the last one.
     */
    private AirInfoManager airFetcher;
    /**
     * Handled like airFetcher, through initWeatherUtil.
     */
    private FirebaseWeatherUtil weatherUtil;

    private PrefsHelper prefs;
    /**
     * One Gson instance serves both the air map parse and the ForecastData parse.
     */
    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weather, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    /**
     * appMgr and prefs are set here, and onResume and the receiver read them. The loading state is shown
     * before the receiver is registered, so a broadcast can only switch a panel from loading to
     * visible.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The application object is cast to CommonAppMgr, so the app's Application class must be
        // that type or a subclass, or this throws ClassCastException.
        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        prefs = new PrefsHelper(getActivity());

        showLoading();

        registerRefreshReceiver();

        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload only when the stored pause time differs from the current one
        String mainPauseTime = prefs.getStringPref("main_pause_time", "");
        // An absent preference reads as an empty string, which triggers a reload unless
        // getCurrentDateHour also returns empty.
        String currentDateHour = appMgr.getCurrentDateHour();

        // A reload replaces the listeners through loadData without calling showLoading, so the
        // panels that are already shown stay visible meanwhile.
        if (!mainPauseTime.equals(currentDateHour)) {
            // On the first resume right after onViewCreated this may start the listeners a second
            // time; the init methods stop the earlier pair first, so the fragment keeps one of
            // each.
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, and
        // this call sits outside the try below.
        getActivity().unregisterReceiver(refreshReceiver);

        // Both calls share one try, so a throw from airFetcher.stopListening skips the weatherUtil
        // call.
        try {

            if (airFetcher != null) {
                airFetcher.stopListening();
            }
            if (weatherUtil != null) {
                weatherUtil.stopListening();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both actions go to the one refreshReceiver. onDestroy must unregister it on the same getActivity().
     */
    public void registerRefreshReceiver() {

        // Matching is by action string only; each action must equal the literal tested in
        // onReceive exactly.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvedex.busroggaction_refresh_air_info");
        filter.addAction("com.galvedex.busroggaction_refresh_weather_info");

        getActivity().registerReceiver(refreshReceiver, filter);
    }

    /**
     * Created with the fragment, so the same instance is registered and later unregistered. Each
     * branch reveals its panel before updating, so a failed update still leaves the panel visible
     * with whatever content it already had.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the two actions, so action is non-null here.
            String action = intent.getAction();
            if (action.equals("com.galvedex.busroggaction_refresh_air_info")) {

                binding.airInfo.airContainer.setVisibility(View.VISIBLE);
                binding.airLoading.setVisibility(View.GONE);

                updateAirInfo();
            } else if (action.equals("com.galvedex.busroggaction_refresh_weather_info")) {

                binding.weatherList.setVisibility(View.VISIBLE);
                binding.weatherLoading.setVisibility(View.GONE);

                updateWeatherInfo();
            }
        }
    };

    /**
     * Stops any previous instance before creating the next, so repeated loadData calls keep at
     * most one air listener referenced by this fragment.
     */
    private void initAirFetcher() {

        if (airFetcher != null) {
            airFetcher.stopListening();
        }
        airFetcher = new AirInfoManager(getActivity());
        airFetcher.startListening();
    }

    /**
     * Called from onViewCreated and from onResume when the date-hour changes; it leaves panel
     * visibility untouched.
     */
    private void loadData() {

        initAirFetcher();
        initWeatherUtil();
    }

    /**
     * Same stop-then-replace pattern as initAirFetcher.
     */
    private void initWeatherUtil() {

        if (weatherUtil != null) {
            weatherUtil.stopListening();
        }
        weatherUtil = new FirebaseWeatherUtil(getActivity());
        weatherUtil.startListening();
    }

    /**
     * INVISIBLE rather than GONE keeps the panels' layout space while they are hidden.
     */
    private void showLoading() {

        binding.airInfo.airContainer.setVisibility(View.INVISIBLE);
        binding.weatherList.setVisibility(View.INVISIBLE);
        binding.airLoading.setVisibility(View.VISIBLE);
        binding.weatherLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the air_info preference as a JSON object, grades pm10, pm25 and o3 on four bands plus
     * an error case, then colours the container by the worst grade. Any exception, such as an
     * empty or malformed preference, is printed and leaves the views as they were up to the
     * failing step.
     */
    private void updateAirInfo() {

        try {

            String air = prefs.getStringPref("air_info", "");

            Map<String, Object> map = new HashMap<>();

            // The raw HashMap class gives Gson no value types, so numbers come back as Double and
            // text as String; toString and parseDouble below handle both.
            Map<String, Object> air_map = gson.fromJson(air, map.getClass());

            air_map.get("checkTime").toString();
            // get returns null for a missing key and toString on it throws into the catch, so
            // every key read here, checkTime included, must be present.
            String dataTime = air_map.get("dataTime").toString();
            String pm10Value = air_map.get("pm10").toString();
            String pm25Value = air_map.get("pm25").toString();
            String o3Value = air_map.get("o3").toString();

            // A non-numeric value such as "-" makes parseDouble throw, which also lands in the
            // catch.
            double pm10 = Double.parseDouble(pm10Value);
            double pm25 = Double.parseDouble(pm25Value);
            double o3 = Double.parseDouble(o3Value);

            binding.airInfo.dataTimeText.setText(dataTime + " 현재 / 제공 한국환경공단");

            // Bands are checked from worst down with strict >, so a boundary value takes the
            // milder grade: pm10 = 80 fails > 80 and passes > 30, giving air_normal on green. Zero
            // or a negative value falls through to air_error.
            if (pm10 > 150) {

                binding.airInfo.pm10Text.setText(R.string.air_very_bad);
                binding.airInfo.pm10Text.setTextColor(Color.WHITE);
                binding.airInfo.pm10Text.setBackgroundResource(R.drawable.bg_round_rect_red);
            } else if (pm10 > 80) {

                binding.airInfo.pm10Text.setText(R.string.air_bad);
                binding.airInfo.pm10Text.setTextColor(Color.WHITE);
                binding.airInfo.pm10Text.setBackgroundResource(R.drawable.bg_round_rect_orange);
            } else if (pm10 > 30) {

                binding.airInfo.pm10Text.setText(R.string.air_normal);
                binding.airInfo.pm10Text.setTextColor(Color.WHITE);
                binding.airInfo.pm10Text.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else if (pm10 > 0) {

                binding.airInfo.pm10Text.setText(R.string.air_good);
                binding.airInfo.pm10Text.setTextColor(Color.WHITE);
                binding.airInfo.pm10Text.setBackgroundResource(R.drawable.bg_round_rect_blue);
            } else {

                binding.airInfo.pm10Text.setText(R.string.air_error);
                binding.airInfo.pm10Text.setTextColor(Color.RED);
                binding.airInfo.pm10Text.setBackgroundColor(Color.WHITE);
            }

            // Same scheme with tighter bands: pm25 = 40 fails > 75, passes > 35, giving air_bad on
            // orange.
            if (pm25 > 75) {

                binding.airInfo.pm25Text.setText(R.string.air_very_bad);
                binding.airInfo.pm25Text.setTextColor(Color.WHITE);
                binding.airInfo.pm25Text.setBackgroundResource(R.drawable.bg_round_rect_red);
            } else if (pm25 > 35) {

                binding.airInfo.pm25Text.setText(R.string.air_bad);
                binding.airInfo.pm25Text.setTextColor(Color.WHITE);
                binding.airInfo.pm25Text.setBackgroundResource(R.drawable.bg_round_rect_orange);
            } else if (pm25 > 15) {

                binding.airInfo.pm25Text.setText(R.string.air_normal);
                binding.airInfo.pm25Text.setTextColor(Color.WHITE);
                binding.airInfo.pm25Text.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else if (pm25 > 0) {

                binding.airInfo.pm25Text.setText(R.string.air_good);
                binding.airInfo.pm25Text.setTextColor(Color.WHITE);
                binding.airInfo.pm25Text.setBackgroundResource(R.drawable.bg_round_rect_blue);
            } else {

                binding.airInfo.pm25Text.setText(R.string.air_error);
                binding.airInfo.pm25Text.setTextColor(Color.RED);
                binding.airInfo.pm25Text.setBackgroundColor(Color.WHITE);
            }

            // o3 bands are fractional: 0.05 fails > 0.15 and > 0.09, passes > 0.03, giving
            // air_normal.
            if (o3 > 0.15) {

                binding.airInfo.o3Text.setText(R.string.air_very_bad);
                binding.airInfo.o3Text.setTextColor(Color.WHITE);
                binding.airInfo.o3Text.setBackgroundResource(R.drawable.bg_round_rect_red);
            } else if (o3 > 0.09) {

                binding.airInfo.o3Text.setText(R.string.air_bad);
                binding.airInfo.o3Text.setTextColor(Color.WHITE);
                binding.airInfo.o3Text.setBackgroundResource(R.drawable.bg_round_rect_orange);
            } else if (o3 > 0.03) {

                binding.airInfo.o3Text.setText(R.string.air_normal);
                binding.airInfo.o3Text.setTextColor(Color.WHITE);
                binding.airInfo.o3Text.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else if (o3 > 0) {

                binding.airInfo.o3Text.setText(R.string.air_good);
                binding.airInfo.o3Text.setTextColor(Color.WHITE);
                binding.airInfo.o3Text.setBackgroundResource(R.drawable.bg_round_rect_blue);
            } else {

                binding.airInfo.o3Text.setText(R.string.air_error);
                binding.airInfo.o3Text.setTextColor(Color.RED);
                binding.airInfo.o3Text.setBackgroundColor(Color.WHITE);
            }

            // The container colour is chosen from the text now shown, so it depends on what the
            // air_* string resources resolve to.
            String pm10Str = binding.airInfo.pm10Text.getText().toString();
            String pm25Str = binding.airInfo.pm25Text.getText().toString();
            String o3Str = binding.airInfo.o3Text.getText().toString();

            // The worst of the three grades decides the container background
            if (pm10Str.equals("매우나쁨") || pm25Str.equals("매우나쁨") || o3Str.equals("매우나쁨")) {

                binding.airInfo.airContainer.setBackgroundResource(R.drawable.bg_round_rect_air_red);
            } else if (pm10Str.equals("나쁨") || pm25Str.equals("나쁨") || o3Str.equals("나쁨")) {

                binding.airInfo.airContainer.setBackgroundResource(R.drawable.bg_round_rect_air_orange);
            } else if (pm10Str.equals("오류") || pm25Str.equals("오류") || o3Str.equals("오류")) {

                // The error check follows both bad grades, so one very bad or bad reading still
                // outranks an error in another field.
                binding.airInfo.airContainer.setBackgroundResource(R.drawable.bg_round_rect_air_grey);
            } else if (pm10Str.equals("좋음") && pm25Str.equals("좋음") && o3Str.equals("좋음")) {

                // Blue needs all three readings good; any other mix, such as two good and one
                // normal, falls to green.
                binding.airInfo.airContainer.setBackgroundResource(R.drawable.bg_round_rect_air_blue);
            } else {

                binding.airInfo.airContainer.setBackgroundResource(R.drawable.bg_round_rect_air_green);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses weather_info into ForecastData and installs a fresh adapter and layout manager on
     * each call, replacing the previous list. The preference must hold a JSON object;
     * getAsJsonObject throws on anything else, including the empty default.
     */
    private void updateWeatherInfo() {

        String weatherStr = prefs.getStringPref("weather_info", "");

        JsonObject jObj = new JsonParser().parse(weatherStr).getAsJsonObject();

        ForecastData data = gson.fromJson(jObj, ForecastData.class);

        WeatherForecastAdapter adapter = new WeatherForecastAdapter(getActivity(), data.getList());

        binding.weatherList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling for the list, so its scroll is not shared with a scrolling
        // parent.
        binding.weatherList.setNestedScrollingEnabled(false);
        binding.weatherList.setAdapter(adapter);
    }
}
