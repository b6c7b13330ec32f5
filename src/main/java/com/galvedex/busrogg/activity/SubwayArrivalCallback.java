/*
 * Handles the server reply for a station's arrivals. It clears every loading indicator, parses
 * each element of realtimeArrivalList into the host's arrivalList, builds the line buttons, and
 * shows the entries for lineId. A null body is retried after 500 ms through SubwayArrivalRetry
 * while the host's shared retry count lasts.
 */
package com.galvedex.busrogg.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.model.subway.SubwayArrival;
import com.galvedex.busrogg.util.DebugLog;

class SubwayArrivalCallback implements Response.Listener<String> {
    final BSRSubwayArrivalActivity host;
    final String lineId;

    SubwayArrivalCallback(BSRSubwayArrivalActivity host, String lineId) {
        this.host = host;
        this.lineId = lineId;
    }

    @Override
    public void onResponse(String response) {
        host.binding.topBinding.pbLoadingTop.setVisibility(View.GONE);
        host.binding.bottomBinding.pbLoadingBottom.setVisibility(View.GONE);
        host.binding.swipeRefresh.setRefreshing(false);

        DebugLog.logDebug("test", "requestArrivalInfo : " + response);
        if (response != null) {
            JsonObject jsonObject = null;
            try {
                jsonObject = new JsonParser().parse(response).getAsJsonObject();
                JsonArray jsonArray = jsonObject.get("realtimeArrivalList").getAsJsonArray();
                int count = jsonArray.size();
                for (int i = 0; i < count; i++) {
                    SubwayArrival model = host.gson.fromJson(jsonArray.get(i), SubwayArrival.class);
                    host.arrivalList.add(model);
                }

                // A parse failure skips the line buttons but not the showArrivals call below. That
                // call then shows whatever was parsed before the failure, which may be nothing.
                host.showSubwayLines(host.arrivalList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Uses the lineId that was requested rather than the host's current subwayId, so a
            // late reply shows its own line.
            host.showArrivals(lineId, host.arrivalList);

        } else {
            // no response: retry a limited number of times
            if (host.retryCount-- > 0) {
                Handler handler = new Handler();
                handler.postDelayed(new SubwayArrivalRetry(this), 500);
                return;
            }

            Toast.makeText(host.getApplicationContext(), "서버 오류", Toast.LENGTH_SHORT).show();
        }
    }
}
