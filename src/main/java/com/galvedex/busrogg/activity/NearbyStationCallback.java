/*
 * Handles the server reply for a nearby-station request. A non-null body is parsed as JSON, each
 * element of its stationList array is added to the host's stationList, and the list is shown. A
 * null body is retried after 500 ms while the host's retry budget lasts. The callback reads and
 * writes the host's package-private fields, so the host must reset stationList before each
 * request.
 */
package com.galvedex.busrogg.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.model.subway.SubwayNearby;
import com.galvedex.busrogg.util.DebugLog;

class NearbyStationCallback implements Response.Listener<String> {
    final BSRSubwayNearbyActivity host;
    final double latitude;
    final double longitude;

    NearbyStationCallback(BSRSubwayNearbyActivity host, double latitude, double longitude) {
        this.host = host;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onResponse(String response) {
        // The spinner is hidden first, so it is off in every branch. On a retry,
        // loadNearbyStations shows it again.
        host.binding.pbLoading.setVisibility(View.GONE);

        DebugLog.logDebug("test", "requestStationNearby : " + response);
        if (response != null) {
            JsonObject jsonObject = null;
            try {
                jsonObject = new JsonParser().parse(response).getAsJsonObject();
                JsonArray jsonArray = jsonObject.get("stationList").getAsJsonArray();
                int count = jsonArray.size();
                for (int i = 0; i < count; i++) {
                    // Gson maps each element onto SubwayNearby. Elements added before a failing
                    // one stay in the list.
                    SubwayNearby model = host.gson.fromJson(jsonArray.get(i), SubwayNearby.class);
                    host.stationList.add(model);
                }

                // On a parse failure the exception skips this call and the server error shows.
                host.showNearbyList(host.stationList);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(host.getApplicationContext(), "서버 오류", Toast.LENGTH_SHORT).show();
            }
        } else {
            // no response: retry a limited number of times
            if (host.retryCount-- > 0) {
                // A Handler made with no arguments uses the current thread's looper, so the retry
                // runs on that thread after 500 ms.
                Handler handler = new Handler();
                handler.postDelayed(new NearbyStationRetry(this), 500);
                return;
            }

            Toast.makeText(host.getApplicationContext(), "서버 오류", Toast.LENGTH_SHORT).show();
        }
    }
}
