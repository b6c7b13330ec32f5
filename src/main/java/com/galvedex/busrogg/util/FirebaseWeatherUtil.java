/*
 * Keeps one shared weather forecast in the "weather" node of the Firebase database. startListening
 * reads that node once, and the listener either passes on the stored forecast JSON or fetches a
 * new forecast for a fixed city over Volley. It fetches when nothing is stored, or when automatic
 * time is on and the stored checkTime is older than the current date-hour. The response is mapped
 * to ForecastData with Gson, serialized back to JSON, and written to Firebase with a checkTime.
 * That forecast, like a stored one, is saved in the "weather_info" preference and announced by
 * broadcast. The API key comes from a native library loaded when the class initializes.
 */
package com.galvedex.busrogg.util;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.model.ForecastData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class FirebaseWeatherUtil {

    static {
        // If the library cannot be loaded, UnsatisfiedLinkError is thrown when the class
        // initializes, before any instance exists.
        System.loadLibrary("keys");
    }

    /**
     * Implemented in native code; its result is sent as the appid query value.
     */
    public native String getServerKeyWeather();

    private Context context;
    private Gson gson;
    private DatabaseReference dbRef;
    private ValueEventListener listener;
    private PrefsHelper prefs;
    private CommonAppMgr appMgr;

    public FirebaseWeatherUtil(Context context) {
        this.gson = new Gson();

        this.listener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                DebugLog.logDebug("test", "firebase error : " + databaseError.toString());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue()!=null)
                {
                    HashMap value = (HashMap) dataSnapshot.getValue();
                    // No catch surrounds this parse, so a missing checkTime or a non-numeric value
                    // throws out of onDataChange.
                    long dbTime = Long.parseLong(value.get("checkTime").toString());
                    long currTime = Long.parseLong(appMgr.getCurrentDateHour());

                    // When isAutoTimeEnabled is false, the stored forecast is used whatever its
                    // age.
                    if (appMgr.isAutoTimeEnabled()==true && dbTime < currTime) {
                        // 저장된 데이터의 checkTime이 지난 경우는 새로 가져와서 저장함
                        requestWeatherForecast();
                    } else {
                        // The forecast is stored as one JSON string, not a nested map, so toString
                        // returns the text that saveForecast wrote.
                        String forecastStr = value.get("forecast").toString();
                        cacheAndBroadcastWeather(forecastStr);
                    }
                }
                else {
                    requestWeatherForecast();
                }
            }
        };

        this.context = context;
        this.appMgr = (CommonAppMgr) context.getApplicationContext();
        this.prefs = new PrefsHelper(context);
        dbRef = FirebaseDatabase.getInstance().getReference("weather");
    }

    private void requestWeatherForecast() {
        String appId = getServerKeyWeather();
        // The base URL can be replaced with the busrogg.api.weather system property. The city
        // query is fixed, and the key is appended without URL encoding.
        String url = System.getProperty("busrogg.api.weather", "https://api.openweathermap.org") + "/data/2.5/forecast?q=Gyeonggi-do,KR&appid=" + appId;
        DebugLog.logDebug("test", "requestWeatherForecast : " + url);

        Request<String> stringRequest = new StringRequest (Request.Method.GET, url , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response!=null) {
                    try {

                        JsonParser parser = new JsonParser();
                        JsonObject root = parser.parse(response).getAsJsonObject();

                        // Only fields mapped by ForecastData survive, because saveForecast
                        // serializes this object rather than the raw response.
                        ForecastData weather = gson.fromJson(root, ForecastData.class);
                        saveForecast(weather);
                    } catch (Exception e) {
                        // A parse failure is only printed. Nothing is cached or broadcast, so
                        // receivers keep the previous "weather_info".
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error likewise stores and broadcasts nothing.
                DebugLog.logDebug("test", "error : "+ error.getMessage());
            }
        }) {
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                try {
                    String utf8String = new String(response.data, "UTF-8");
                    return com.android.volley.Response.success(utf8String, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                }
                catch (UnsupportedEncodingException e) {
                    return com.android.volley.Response.error(new com.android.volley.ParseError(e));
                } catch (Exception je) {
                    return com.android.volley.Response.error(new com.android.volley.ParseError(je));
                }
            }
        };

        // Shares the static queue with the air-quality requests and creates it on first use.
        if (CommonAppMgr.requestQueue == null)
        {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(context);
        }

        // 30-second timeout with one retry. A backoff multiplier of 1.0 makes the retry's timeout
        // grow to 60 seconds.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000, // 기본 30초로 설정
                1,
                1.0F));

        // No tag is set, so the air error handler's cancelAll does not remove this request.
        stringRequest.setShouldCache(false);
        CommonAppMgr.requestQueue.add(stringRequest);
    }

    /**
     * Writes checkTime and forecast as one map that replaces the whole "weather" node.
     * onDataChange reads exactly these two keys.
     */
    private void saveForecast(ForecastData data) {
        String checkTime = appMgr.getCurrentDateHour();
        String forecastStr = gson.toJson(data);

        HashMap weatherData = new HashMap();

        weatherData.put("checkTime", checkTime);
        weatherData.put("forecast", forecastStr);

        dbRef.setValue(weatherData);

        cacheAndBroadcastWeather(forecastStr);
    }

    /**
     * PrefsHelper commits synchronously, so the preference is written before the broadcast goes
     * out.
     */
    private void cacheAndBroadcastWeather(String forecastStr) {
        prefs.putStringPref("weather_info", forecastStr);
        Intent intent = new Intent("com.galvedex.busroggaction_refresh_weather_info" );
        context.sendBroadcast(intent);
    }

    /**
     * "weather_info_time" is read here but never written by this class.
     */
    public void startListening() {

        String prefDate = prefs.getStringPref("weather_info_time", "");
        String currentDate = appMgr.getCurrentDateHour();

        if (prefDate.equals(currentDate)==false) {
            dbRef.addListenerForSingleValueEvent(listener);
        }
    }

    public void stopListening() {
        if (listener!=null) {
            dbRef.removeEventListener(listener);
        }
    }
}
