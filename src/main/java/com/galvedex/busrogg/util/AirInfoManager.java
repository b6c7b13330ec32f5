/*
 * Keeps one averaged air-quality summary in the "air" node of the Firebase database.
 * startListening reads that node once, and the listener either reuses the stored summary or
 * requests fresh real-time readings for a region over Volley. It requests fresh readings when
 * nothing is stored, or when automatic time is on and the stored checkTime is older than the
 * current date-hour. The response is parsed with Gson, averaged into the reused airData map, and
 * written back with a new checkTime. That new summary, like a reused stored one, is saved as JSON
 * in the "air_info" preference and announced by broadcast. Callers get results only through that
 * preference and broadcast.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.model.AirInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class AirInfoManager {

    private Context context;
    private PrefsHelper prefs;
    private DatabaseReference dbRef;
    private ValueEventListener listener;
    /**
     * This map is reused across requests. It holds dataTime, pm10, pm25 and o3, plus checkTime
     * after an upload.
     */
    private HashMap airData;
    private CommonAppMgr appMgr;

    public AirInfoManager(Context context) {

        // The listener reads appMgr only when a snapshot arrives, so it may be built before appMgr
        // is assigned below, as long as startListening runs after construction.
        this.listener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                DebugLog.logDebug("test", "firebase error : " + databaseError.toString());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null value means the node holds nothing yet, so fresh readings are requested.
                if (dataSnapshot.getValue()!=null)
                {
                    HashMap value = (HashMap) dataSnapshot.getValue();
                    try {
                        // Both times are compared as longs, so both must be digit-only strings in
                        // the same format. A missing checkTime throws NullPointerException here,
                        // which the catch prints, and nothing is broadcast.
                        long dbTime = Long.parseLong(value.get("checkTime").toString());
                        long currTime = Long.parseLong(appMgr.getCurrentDateHour());

                        // When isAutoTimeEnabled is false, the stored summary is used whatever its
                        // age.
                        if (appMgr.isAutoTimeEnabled()==true && dbTime < currTime) {
                            // 저장된 데이터의 checkTime이 지난 경우는 새로 가져와서 저장함
                            requestDefaultAirInfo();
                        } else {
                            // The snapshot's own map is cached, so its keys come from the database
                            // rather than from airData.
                            cacheAndBroadcast(value);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else {
                    requestDefaultAirInfo();
                }
            }
        };


        this.context = context;
        this.appMgr = (CommonAppMgr) context.getApplicationContext();
        this.prefs = new PrefsHelper(context);
        this.airData = new HashMap<String, String>();
        dbRef = FirebaseDatabase.getInstance().getReference("air");
    }

    /**
     * Averages pm10, pm25 and o3 over the items, counting only readings above zero so that zeros
     * do not pull an average down. Example: pm10 readings of 30, 0 and 50 sum to 80 over a count
     * of 2, giving 40. The pm values use integer division, so 31 and 50 give 40. dataTime ends as
     * that of the last item. An empty list falls back to the default zeros.
     */
    private void summarizeAirItems(ArrayList<AirInfo.AirItem> itemList) {

        if (itemList.size()>0) {

            // 미세먼지, 초미세먼지, 오존 값을 평균내서 airData에 저장
            int avgPM10Value = 0;
            int avgPM10Count = 0;
            int avgPM25Value = 0;
            int avgPM25Count = 0;
            double avgO3Value = 0;
            int avgO3Count = 0;
            String dataTime = "";

            for (AirInfo.AirItem item : itemList) {

                // A reading that is not a number throws here, before airData is touched, and the
                // response handler's catch then stores the defaults.
                int pm10Value = Integer.parseInt(item.getPm10Value());
                int pm25Value = Integer.parseInt(item.getPm25Value());
                double o3Value = Double.parseDouble(item.getO3Value());

                dataTime = item.getDataTime();

                if (pm10Value > 0) {
                    avgPM10Value += pm10Value;
                    avgPM10Count++;
                }

                if (pm25Value > 0) {
                    avgPM25Value += pm25Value;
                    avgPM25Count++;
                }

                if (o3Value > 0) {
                    avgO3Value += o3Value;
                    avgO3Count++;
                }
            }

            airData.put("dataTime", dataTime);

            // Testing the sum is enough, since only positive readings are added. When no reading
            // was positive the count is 0 and the division is skipped.
            if (avgPM10Value > 0) {
                avgPM10Value = avgPM10Value / avgPM10Count;
                airData.put("pm10", avgPM10Value);
            } else {
                airData.put("pm10", "0");
            }

            if (avgPM25Value > 0) {
                avgPM25Value = avgPM25Value / avgPM25Count;
                airData.put("pm25", avgPM25Value);
            } else {
                airData.put("pm25", "0");
            }

            if (avgO3Value > 0) {
                avgO3Value = avgO3Value / avgO3Count;
                // Example: readings 0.030 and 0.042 give "0.036", always with a decimal point.
                airData.put("o3", String.format(Locale.US, "%.3f", avgO3Value));
            } else {
                airData.put("o3", "0");
            }
        }
        else {
            setDefaultAirData();
        }
    }

    private void requestDefaultAirInfo() {

        // 대기오염 정보를 경기 지역으로 요청
        requestAirInfoForRegion("경기");
    }

    /**
     * The base URL can be replaced with the busrogg.api.air system property. The service key is
     * the "server_key" preference, which PrefsHelper decrypts. If URL encoding fails, the raw
     * region string is sent.
     */
    private void requestAirInfoForRegion(String region) {

        try {
            region = URLEncoder.encode(region, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String airInfoUrl = System.getProperty("busrogg.api.air", "https://apis.data.go.kr/B552584") + "/ArpltnInforInqireSvc/getCtprvnRltmMesureDnsty?" +
                "serviceKey=" + prefs.getStringPref("server_key", "") +
                "&sidoName=" + region + "&ver=1.3&returnType=json";

        DebugLog.logDebug("test", "requestAirInfoNew url : " + airInfoUrl);
        Request<String> stringRequest = new StringRequest (Request.Method.GET, airInfoUrl , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response!=null) {
                    try {

                        JsonParser parser = new JsonParser();
                        JsonObject rootObject = parser.parse(response).getAsJsonObject();
                        JsonObject responseObj = rootObject.getAsJsonObject("response");
                        JsonElement bodyElement = responseObj.getAsJsonObject("body");

                        Gson gson = new Gson();
                        AirInfo airInfo = gson.fromJson(bodyElement.toString(), AirInfo.class);
                        ArrayList<AirInfo.AirItem> itemList = airInfo.getItems();
                        // checkTime from an earlier upload is dropped, so each fresh summary is
                        // uploaded and broadcast.
                        airData.remove("checkTime");
                        summarizeAirItems(itemList);
                        // Four entries means dataTime, pm10, pm25 and o3 with no checkTime, which
                        // holds after either summarizeAirItems branch, so each parsed response is
                        // uploaded. If parsing fails, the catch runs instead: the default zeros go
                        // into airData but are neither uploaded nor broadcast.
                        if (airData.size()==4) {
                            uploadAirData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setDefaultAirData();
                    }
                }
                else {
                    setDefaultAirData();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logDebug("test", "Air error : "+ error.getMessage());
                setDefaultAirData();
                // Cancels every queued request tagged with the same string that setTag uses below,
                // so other pending air requests are dropped after an error.
                CommonAppMgr.requestQueue.cancelAll("경기");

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

        // The request queue is a shared static on CommonAppMgr and is created on first use with
        // this context.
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

        stringRequest.setShouldCache(false);
        stringRequest.setTag("경기");
        CommonAppMgr.requestQueue.add(stringRequest);

    }

    /**
     * Stamps the summary with the current date-hour and then replaces the whole "air" node. Later
     * reads therefore treat it as fresh until the hour changes. The added checkTime makes five
     * entries, which is why it is removed before the next summary.
     */
    private void uploadAirData() {
        String checkTime = appMgr.getCurrentDateHour();
        airData.put("checkTime", checkTime);
        dbRef.setValue(airData);
        cacheAndBroadcast(airData);
    }

    /**
     * The parameter shadows the field and may be either airData or a snapshot map. PrefsHelper
     * commits synchronously, so "air_info" is written before the intent is sent and receivers can
     * read it at once.
     */
    private void cacheAndBroadcast(HashMap airData) {

        JSONObject jsonObject = new JSONObject(airData);
        prefs.putStringPref("air_info", jsonObject.toString());
        Intent intent = new Intent("com.galvedex.busroggaction_refresh_air_info" );
        context.sendBroadcast(intent);
    }

    /**
     * Used on each failure path. It leaves any checkTime in place and is neither uploaded nor
     * broadcast, so receivers keep whatever "air_info" they already had.
     */
    private void setDefaultAirData() {
        airData.put("dataTime", "");
        airData.put("pm10", "0");
        airData.put("pm25", "0");
        airData.put("o3", "0");
    }

    /**
     * Skips the database read when "air_info_time" already equals the current date-hour. This
     * class reads that key but never writes it.
     */
    public void startListening() {

        String prefDate = prefs.getStringPref("air_info_time", "");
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
