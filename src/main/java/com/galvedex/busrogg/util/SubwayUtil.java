/*
 * Sends GET requests to a subway open-data HTTP API, and maps line codes such as "1002" to Korean
 * labels and to per-line drawables and colors on views. Each request method builds a URL from
 * several parts: a host read from the system property busrogg.api.subway (with a built-in
 * default), the string from the native getServerKeySubway, an endpoint name, fixed path segments
 * and an argument. It then hands the URL to requestApi, which queues it on the static
 * CommonAppMgr.requestQueue and creates that queue on first use. Results arrive later on the
 * caller's listener, and every failure goes to one shared listener that shows a toast. The mapping
 * methods all check the same line codes in the same order. For any other code they return an empty
 * label or leave the views as they were.
 */
package com.galvedex.busrogg.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds the Context it is built with and uses it for toasts, for creating the shared request queue
 * and for resolving color resources. No per-request state is kept in fields, so one instance can
 * queue any number of requests.
 */
public class SubwayUtil {
    /**
     * Kept for the object's whole lifetime. The error listener, requestApi and the color-setting
     * methods all read it, so it must be non-null whenever any of them runs.
     */
    private Context context;

    public SubwayUtil(Context context) {
        // Only stores the context; nothing is sent and no resource is read until a request or
        // styling method is called.
        this.context = context;
    }

    /**
     * Bound to the native library loaded by the static block. Every request method calls it while
     * building its URL, and its result becomes the path segment between /api/subway/ and /json/.
     */
    public native String getServerKeySubway();
    // Native library that supplies the subway API key
    static{
        // Runs once when the class is initialized, before any constructor or method, so the native
        // method is bound before getServerKeySubway can be called. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("keys");
    }
    /**
     * One listener shared by every request this object queues. A failure on any endpoint shows the
     * same long toast, and so does a body that fails to decode in parseNetworkResponse. The
     * caller's success listener is then not called.
     */
    private Response.ErrorListener subwayErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The message comes from the string resource msg_server_error_subway, resolved through
            // the stored context at the moment the error is delivered.
            Toast.makeText(context, context.getString(R.string.msg_server_error_subway), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Common send path for the four request methods. It wraps the URL and success listener in a
     * StringRequest with the shared error listener, sets the timeout and caching, and queues it.
     * It returns at once; the listener receives the decoded body later.
     */
    private void requestApi(String url, Response.Listener<String> listener) {
        // Anonymous subclass so that body decoding can be overridden. The method, URL and both
        // listeners go straight to the StringRequest constructor.
        StringRequest req = new StringRequest(Request.Method.GET, url, listener, subwayErrorListener) {
            // Decode the response body as UTF-8 regardless of the response charset
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Without this override, Volley takes the charset from the Content-Type header and
                // falls back to ISO-8859-1 when none is given, which would garble Korean station
                // names. Decoding the raw bytes here removes that dependence on the header.
                try {
                    // Cache headers are still parsed into the response entry, although
                    // setShouldCache(false) below keeps this request out of the cache.
                    return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // Either catch turns the failure into a ParseError, which Volley delivers to
                    // subwayErrorListener. A decoding problem therefore shows the same toast as a
                    // network error.
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    // Catches anything else thrown while building the string or parsing headers,
                    // so the error goes to the error listener instead of escaping from Volley's
                    // network dispatch.
                    return Response.error(new ParseError(e));
                }
            }
        };
        // Lazily creates the static queue the first time any request is sent from here. Later
        // calls, from this instance or any other, reuse it.
        if (CommonAppMgr.requestQueue == null) {
            // Volley.newRequestQueue also starts the queue it returns, so adding a request
            // afterwards is enough to send it.
            CommonAppMgr.requestQueue = Volley.newRequestQueue(context);
        }
        // 30000 is the initial timeout in milliseconds. With Volley's default of one retry and a
        // backoff multiplier of 1, the first attempt waits 30000 ms. The retry then waits 30000 +
        // 30000 × 1 = 60000 ms before the error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Turns off Volley's response cache, so each call for the same URL goes to the network.
        // This matters for the real-time endpoints, whose data changes between calls.
        req.setShouldCache(false);
        // Queued only after the retry policy and cache flag are set, because a request may be
        // dispatched as soon as it is added.
        CommonAppMgr.requestQueue.add(req);
    }

    public String lastThreeChars(String str) {
        // Returns the last three characters when the string is longer than three, otherwise the
        // string itself. For example, "1002" gives "002", "12" gives "12", and a three-character
        // string comes back unchanged. A null argument throws NullPointerException at length().
        return str.length() > 3 ? str.substring(str.length() - 3, str.length()) : str;
    }

    /**
     * Maps a line code to its full Korean line name by comparing against each known code in turn.
     * The order of checks does not change the result, since the codes are distinct. The first
     * equals call dereferences subwayLine, so it must not be null.
     */
    public String getLineName(String subwayLine) {
        // The numbered lines use codes 1001 to 1009. For example, "1004" returns "4호선".
        if (subwayLine.equals("1001")) {
            return "1호선";
        } else if (subwayLine.equals("1002")) {
            return "2호선";
        } else if (subwayLine.equals("1003")) {
            return "3호선";
        } else if (subwayLine.equals("1004")) {
            return "4호선";
        } else if (subwayLine.equals("1005")) {
            return "5호선";
        } else if (subwayLine.equals("1006")) {
            return "6호선";
        } else if (subwayLine.equals("1007")) {
            return "7호선";
        } else if (subwayLine.equals("1008")) {
            return "8호선";
        } else if (subwayLine.equals("1009")) {
            return "9호선";
        } else if (subwayLine.equals("1069")) {
            return "인천1호선";
        } else if (subwayLine.equals("1075")) {
            return "분당선";
        } else if (subwayLine.equals("1077")) {
            return "신분당선";
        } else if (subwayLine.equals("1063")) {
            return "경의중앙선";
        } else if (subwayLine.equals("1067")) {
            return "경춘선";
        } else if (subwayLine.equals("1065")) {
            return "공항철도";
        } else if (subwayLine.equals("1071")) {
            return "수인선";
        } else if (subwayLine.equals("1078")) {
            return "인천2호선";
        } else if (subwayLine.equals("1079")) {
            return "의정부";
        } else if (subwayLine.equals("1080")) {
            return "에버라인";
        } else if (subwayLine.equals("1081")) {
            return "경강선";
        } else if (subwayLine.equals("1091")) {
            return "자기부상선";
        } else if (subwayLine.equals("1092")) {
            return "우이신설선";
        } else if (subwayLine.equals("1093")) {
            return "서해선";
        } else {
            // An unknown or mistyped code yields an empty string, not null, so the result can be
            // set on a TextView or concatenated without a null check.
            return "";
        }
    }

    /**
     * Uses the same codes and order as getLineName but returns a shorter label. For example,
     * "1002" gives "2" and "1077" gives "신분당". Codes 1079 and 1080 return the same text as in
     * getLineName.
     */
    public String getLineShortName(String subwayLine) {
        if (subwayLine.equals("1001")) {
            return "1";
        } else if (subwayLine.equals("1002")) {
            return "2";
        } else if (subwayLine.equals("1003")) {
            return "3";
        } else if (subwayLine.equals("1004")) {
            return "4";
        } else if (subwayLine.equals("1005")) {
            return "5";
        } else if (subwayLine.equals("1006")) {
            return "6";
        } else if (subwayLine.equals("1007")) {
            return "7";
        } else if (subwayLine.equals("1008")) {
            return "8";
        } else if (subwayLine.equals("1009")) {
            return "9";
        } else if (subwayLine.equals("1069")) {
            // Past the numbered lines, the short label is the full name with its suffix removed.
            // For example, "1069" gives "인천1" against "인천1호선", and "1065" gives "공항" against
            // "공항철도".
            return "인천1";
        } else if (subwayLine.equals("1075")) {
            return "분당";
        } else if (subwayLine.equals("1077")) {
            return "신분당";
        } else if (subwayLine.equals("1063")) {
            return "경의중앙";
        } else if (subwayLine.equals("1067")) {
            return "경춘";
        } else if (subwayLine.equals("1065")) {
            return "공항";
        } else if (subwayLine.equals("1071")) {
            return "수인";
        } else if (subwayLine.equals("1078")) {
            return "인천2";
        } else if (subwayLine.equals("1079")) {
            return "의정부";
        } else if (subwayLine.equals("1080")) {
            return "에버라인";
        } else if (subwayLine.equals("1081")) {
            return "경강";
        } else if (subwayLine.equals("1091")) {
            return "자기부상";
        } else if (subwayLine.equals("1092")) {
            return "우이신설";
        } else if (subwayLine.equals("1093")) {
            return "서해";
        } else {
            // Unknown codes again yield an empty string, matching getLineName, so both labels are
            // empty for the same inputs.
            return "";
        }
    }

    /**
     * Queues a nearby-station lookup for the given coordinates. Unlike the other request methods,
     * it encodes nothing and has no try/catch, because nothing it calls declares a checked
     * exception.
     */
    public void requestNearby(double latitude, double longitude, Response.Listener<String> listener) {
        // The host is read from the busrogg.api.subway system property on every call, so changing
        // the property affects only later requests. The doubles are appended with Double.toString:
        // latitude 37.5665 and longitude 126.978 give the final segments 37.5665/126.978. A value
        // smaller than 0.001 in magnitude is written in E notation.
        String url = System.getProperty("busrogg.api.subway", "http://swopenAPI.seoul.go.kr") + "/api/subway/" + getServerKeySubway() + "/json/nearBy/0/10/"
                + latitude + "/" + longitude;
        // The request is already queued when the log line runs, so the log records only URLs that
        // were sent.
        requestApi(url, listener);
        // Log only the path after the API key
        DebugLog.logDebug("test", "requestNearby : " + url.substring(url.lastIndexOf("/json/")));
    }

    /**
     * Queues a request for the live positions of trains on the given line. URLEncoder.encode
     * declares UnsupportedEncodingException, which is why the body sits in a try/catch.
     */
    public void requestRealTimePosition(String subwayLine, Response.Listener<String> listener) {
        try {
            // Form-encodes the argument as UTF-8: spaces become +, non-ASCII characters become %XX
            // bytes, and a slash becomes %2F. The argument therefore stays within a single path
            // segment.
            String encodedSubwayLine = URLEncoder.encode(subwayLine, "utf-8");
            String url = System.getProperty("busrogg.api.subway", "http://swopenAPI.seoul.go.kr") + "/api/subway/" + getServerKeySubway() + "/json/realtimePosition/0/200/" + encodedSubwayLine;
            // Sent before logging, so if an exception is thrown while the URL is being built,
            // nothing is queued.
            requestApi(url, listener);
            // The encoded argument cannot contain a raw slash, so the last /json/ in the URL is
            // the fixed one. The logged text starts at the endpoint name and leaves out the host
            // and key.
            DebugLog.logDebug("test", "requestRealTimePosition : " + url.substring(url.lastIndexOf("/json/")));
        } catch (Exception e) {
            // An Exception thrown before requestApi runs is only printed. No request is queued,
            // and neither the caller's listener nor the error toast runs, so the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * Queues a request for real-time arrivals at the named station. The name is encoded like the
     * line argument in requestRealTimePosition, so a Korean name is sent as UTF-8 bytes in %XX
     * form.
     */
    public void requestRealTimeStationArrival(String stationName, Response.Listener<String> listener) {
        try {
            String encodedStationName = URLEncoder.encode(stationName, "utf-8");
            // Uses the same host, key and /json/ layout as the other endpoints; only the endpoint
            // name and the fixed segments before the argument differ.
            String url = System.getProperty("busrogg.api.subway", "http://swopenAPI.seoul.go.kr") + "/api/subway/" + getServerKeySubway() + "/json/realtimeStationArrival/0/30/" + encodedStationName;
            requestApi(url, listener);
            // Logs the part from /json/ onward, the same way as the other request methods.
            DebugLog.logDebug("test", "requestRealTimeStationArrival : " + url.substring(url.lastIndexOf("/json/")));
        } catch (Exception e) {
            // Same handling as the other encoding request methods: the stack trace is printed and
            // no callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Queues a request for the stations of one line. Here the argument is encoded inside the URL
     * expression itself, so an encoding failure is thrown before requestApi is reached.
     */
    public void requestStationByLine(String lineCd, Response.Listener<String> listener) {
        try {
            // The line argument is the last path segment, after the fixed endpoint segments, and
            // is encoded like the arguments of the other request methods.
            String url = System.getProperty("busrogg.api.subway", "http://swopenAPI.seoul.go.kr") + "/api/subway/" + getServerKeySubway() + "/json/stationByLine/0/200/" + URLEncoder.encode(lineCd, "utf-8");
            requestApi(url, listener);
            // Logged after queuing, from the fixed /json/ segment onward.
            DebugLog.logDebug("test", "requestStationByLine : " + url.substring(url.lastIndexOf("/json/")));
        }catch (Exception e) {
            // A failure anywhere in the try is printed, and the caller's listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * Applies a line's colors to the five views of an arrival panel. The title and both subtitle
     * views get line-specific drawables, and both image views get the line's plain color as
     * background. For an unlisted code nothing changes, so the views keep their previous
     * backgrounds.
     */
    public void applyLineTheme(String subwayLine, TextView tv_title, TextView tv_current_station, TextView tv_status, ImageView img_line, ImageView img_numpad) {
        // For example, "1002" gives the _2 title and subtitle drawables and colorSubwayLine2 on
        // both image views. Each view argument must be non-null for a listed code.
        if (subwayLine.equals("1001")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_1);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_1);
            // tv_current_station and tv_status get the same drawable in every branch, so the two
            // subtitles look alike.
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_1);
            // Passing a color resource to setBackgroundResource shows it as a solid fill, so the
            // image views get the line color with no drawable shape.
            img_line.setBackgroundResource(R.color.colorSubwayLine1);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine1);
        } else if (subwayLine.equals("1002")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_2);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_2);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_2);
            img_line.setBackgroundResource(R.color.colorSubwayLine2);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine2);
        } else if (subwayLine.equals("1003")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_3);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_3);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_3);
            img_line.setBackgroundResource(R.color.colorSubwayLine3);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine3);
        } else if (subwayLine.equals("1004")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_4);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_4);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_4);
            img_line.setBackgroundResource(R.color.colorSubwayLine4);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine4);
        } else if (subwayLine.equals("1005")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_5);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_5);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_5);
            img_line.setBackgroundResource(R.color.colorSubwayLine5);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine5);
        } else if (subwayLine.equals("1006")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_6);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_6);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_6);
            img_line.setBackgroundResource(R.color.colorSubwayLine6);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine6);
        } else if (subwayLine.equals("1007")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_7);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_7);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_7);
            img_line.setBackgroundResource(R.color.colorSubwayLine7);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine7);
        } else if (subwayLine.equals("1008")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_8);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_8);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_8);
            img_line.setBackgroundResource(R.color.colorSubwayLine8);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine8);
        } else if (subwayLine.equals("1009")) {
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_9);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_9);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_9);
            img_line.setBackgroundResource(R.color.colorSubwayLine9);
            img_numpad.setBackgroundResource(R.color.colorSubwayLine9);
        } else if (subwayLine.equals("1069")) {   // 인천1호선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_ic1);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_ic1);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_ic1);
            img_line.setBackgroundResource(R.color.colorSubwayLineIC1);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineIC1);
        } else if (subwayLine.equals("1075")) {     // 분당선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_bd);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_bd);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_bd);
            img_line.setBackgroundResource(R.color.colorSubwayLineBD);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineBD);
        } else if (subwayLine.equals("1077")) {     // 신분당선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_sbd);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_sbd);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_sbd);
            img_line.setBackgroundResource(R.color.colorSubwayLineSBD);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineSBD);
        } else if (subwayLine.equals("1063")) {  // 경의중앙선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_kj);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_kj);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_kj);
            img_line.setBackgroundResource(R.color.colorSubwayLineKJ);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineKJ);
        } else if (subwayLine.equals("1067")) {  // 경춘선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_kc);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_kc);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_kc);
            img_line.setBackgroundResource(R.color.colorSubwayLineKC);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineKC);
        } else if (subwayLine.equals("1065")) {  // 공항철도
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_air);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_air);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_air);
            img_line.setBackgroundResource(R.color.colorSubwayLineAIR);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineAIR);
        } else if (subwayLine.equals("1071")) {  // 수인선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_si);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_si);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_si);
            img_line.setBackgroundResource(R.color.colorSubwayLineSI);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineSI);
        } else if (subwayLine.equals("1078")) {  // 인천2호선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_ic2);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_ic2);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_ic2);
            img_line.setBackgroundResource(R.color.colorSubwayLineIC2);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineIC2);
        } else if (subwayLine.equals("1079")) {  // 의정부
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_ujb);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_ujb);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_ujb);
            img_line.setBackgroundResource(R.color.colorSubwayLineUJB);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineUJB);
        } else if (subwayLine.equals("1080")) {  // 에버라인
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_el);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_el);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_el);
            img_line.setBackgroundResource(R.color.colorSubwayLineEL);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineEL);
        } else if (subwayLine.equals("1081")) {  // 경강선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_kk);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_kk);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_kk);
            img_line.setBackgroundResource(R.color.colorSubwayLineKK);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineKK);
        } else if (subwayLine.equals("1091")) {  // 자기부상선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_jb);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_jb);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_jb);
            img_line.setBackgroundResource(R.color.colorSubwayLineJB);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineJB);
        } else if (subwayLine.equals("1092")) {  // 우이신설선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_us);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_us);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_us);
            img_line.setBackgroundResource(R.color.colorSubwayLineUS);
            img_numpad.setBackgroundResource(R.color.colorSubwayLineUS);
        } else if (subwayLine.equals("1093")) {  // 서해선
            tv_title.setBackgroundResource(R.drawable.subway_arrival_title_sh);
            tv_current_station.setBackgroundResource(R.drawable.subway_arrival_sub_title_sh);
            tv_status.setBackgroundResource(R.drawable.subway_arrival_sub_title_sh);
            img_line.setBackgroundResource(R.color.colorSubwayLineSH);
            // A new line code needs a branch here and in every other mapping method, because each
            // method repeats the full code list.
            img_numpad.setBackgroundResource(R.color.colorSubwayLineSH);
        }
    }

    /**
     * Styles a line-title label and a station-id label for one line. The title gets a background
     * drawable and the line color as its text color, and the station id gets the drawable that
     * applyStationIdBackground uses. Unknown codes leave both views as they were.
     */
    public void applyLineTitleStyle(String subwayLine, TextView tvSubwayLine, TextView tvStationId) {
        if (subwayLine.equals("1001")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_1);
            // getColor resolves the color through the stored context's Resources on each call, so
            // the text color follows the app's color resources.
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine1));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_1);
        } else if (subwayLine.equals("1002")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_2);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine2));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_2);
        } else if (subwayLine.equals("1003")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_3);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine3));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_3);
        } else if (subwayLine.equals("1004")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_4);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine4));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_4);
        } else if (subwayLine.equals("1005")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_5);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine5));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_5);
        } else if (subwayLine.equals("1006")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_6);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine6));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_6);
        } else if (subwayLine.equals("1007")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_7);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine7));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_7);
        } else if (subwayLine.equals("1008")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_8);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine8));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_8);
        } else if (subwayLine.equals("1009")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_9);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine9));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_9);
        } else if (subwayLine.equals("1069")) {   // 인천1호선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_ic1);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineIC1));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_ic1);
        } else if (subwayLine.equals("1075")) {     // 분당선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_bd);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineBD));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_bd);
        } else if (subwayLine.equals("1077")) {     // 신분당선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_sbd);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSBD));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_sbd);
        } else if (subwayLine.equals("1063")) {  // 경의중앙선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_kj);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKJ));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_kj);
        } else if (subwayLine.equals("1067")) {  // 경춘선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_kc);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKC));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_kc);
        } else if (subwayLine.equals("1065")) {  // 공항철도
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_air);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineAIR));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_air);
        } else if (subwayLine.equals("1071")) {  // 수인선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_si);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSI));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_si);
        } else if (subwayLine.equals("1078")) {  // 인천2호선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_ic2);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineIC2));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_ic2);
        } else if (subwayLine.equals("1079")) {  // 의정부
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_ujb);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineUJB));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_ujb);
        } else if (subwayLine.equals("1080")) {  // 에버라인
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_el);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineEL));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_el);
        } else if (subwayLine.equals("1081")) {  // 경강선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_kk);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKK));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_kk);
        } else if (subwayLine.equals("1091")) {  // 자기부상선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_jb);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineJB));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_jb);
        } else if (subwayLine.equals("1092")) {  // 우이신설선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_us);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineUS));
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_us);
        } else if (subwayLine.equals("1093")) {  // 서해선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_sh);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSH));
            // The title calls in each branch match applyLineTitleColor, so a change to a line's
            // title look must be made in both methods.
            tvStationId.setBackgroundResource(R.drawable.subway_station_id_sh);
        }
    }

    /**
     * Sets a line-specific background drawable on a favorites row layout. For an unknown code, the
     * layout keeps its current background.
     */
    public void applyFavoriteBackground(String subwayLine, LinearLayout layout) {
        if (subwayLine.equals("1001")) {
            // For example, "1001" selects subway_favorite_bg_1. The lettered codes below use the
            // same tags as the other styling methods.
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_1);
        } else if (subwayLine.equals("1002")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_2);
        } else if (subwayLine.equals("1003")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_3);
        } else if (subwayLine.equals("1004")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_4);
        } else if (subwayLine.equals("1005")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_5);
        } else if (subwayLine.equals("1006")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_6);
        } else if (subwayLine.equals("1007")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_7);
        } else if (subwayLine.equals("1008")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_8);
        } else if (subwayLine.equals("1009")) {
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_9);
        } else if (subwayLine.equals("1069")) {   // 인천1호선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_ic1);
        } else if (subwayLine.equals("1075")) {     // 분당선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_bd);
        } else if (subwayLine.equals("1077")) {     // 신분당선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_sbd);
        } else if (subwayLine.equals("1063")) {  // 경의중앙선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_kj);
        } else if (subwayLine.equals("1067")) {  // 경춘선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_kc);
        } else if (subwayLine.equals("1065")) {  // 공항철도
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_air);
        } else if (subwayLine.equals("1071")) {  // 수인선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_si);
        } else if (subwayLine.equals("1078")) {  // 인천2호선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_ic2);
        } else if (subwayLine.equals("1079")) {  // 의정부
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_ujb);
        } else if (subwayLine.equals("1080")) {  // 에버라인
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_el);
        } else if (subwayLine.equals("1081")) {  // 경강선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_kk);
        } else if (subwayLine.equals("1091")) {  // 자기부상선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_jb);
        } else if (subwayLine.equals("1092")) {  // 우이신설선
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_us);
        } else if (subwayLine.equals("1093")) {  // 서해선
            // Last listed code; any other value, including an empty string, falls through with no
            // change.
            layout.setBackgroundResource(R.drawable.subway_favorite_bg_sh);
        }
    }

    /**
     * Sets only the station-id background. For each listed code, it picks the same drawable that
     * applyLineTitleStyle puts on its tvStationId argument.
     */
    public void applyStationIdBackground(String subwayLine, TextView tv) {
        if (subwayLine.equals("1001")) {
            // For example, "1001" selects subway_station_id_1. Unknown codes leave the view's
            // current background.
            tv.setBackgroundResource(R.drawable.subway_station_id_1);
        } else if (subwayLine.equals("1002")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_2);
        } else if (subwayLine.equals("1003")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_3);
        } else if (subwayLine.equals("1004")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_4);
        } else if (subwayLine.equals("1005")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_5);
        } else if (subwayLine.equals("1006")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_6);
        } else if (subwayLine.equals("1007")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_7);
        } else if (subwayLine.equals("1008")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_8);
        } else if (subwayLine.equals("1009")) {
            tv.setBackgroundResource(R.drawable.subway_station_id_9);
        } else if (subwayLine.equals("1069")) {   // 인천1호선
            tv.setBackgroundResource(R.drawable.subway_station_id_ic1);
        } else if (subwayLine.equals("1075")) {     // 분당선
            tv.setBackgroundResource(R.drawable.subway_station_id_bd);
        } else if (subwayLine.equals("1077")) {     // 신분당선
            tv.setBackgroundResource(R.drawable.subway_station_id_sbd);
        } else if (subwayLine.equals("1063")) {  // 경의중앙선
            tv.setBackgroundResource(R.drawable.subway_station_id_kj);
        } else if (subwayLine.equals("1067")) {  // 경춘선
            tv.setBackgroundResource(R.drawable.subway_station_id_kc);
        } else if (subwayLine.equals("1065")) {  // 공항철도
            tv.setBackgroundResource(R.drawable.subway_station_id_air);
        } else if (subwayLine.equals("1071")) {  // 수인선
            tv.setBackgroundResource(R.drawable.subway_station_id_si);
        } else if (subwayLine.equals("1078")) {  // 인천2호선
            tv.setBackgroundResource(R.drawable.subway_station_id_ic2);
        } else if (subwayLine.equals("1079")) {  // 의정부
            tv.setBackgroundResource(R.drawable.subway_station_id_ujb);
        } else if (subwayLine.equals("1080")) {  // 에버라인
            tv.setBackgroundResource(R.drawable.subway_station_id_el);
        } else if (subwayLine.equals("1081")) {  // 경강선
            tv.setBackgroundResource(R.drawable.subway_station_id_kk);
        } else if (subwayLine.equals("1091")) {  // 자기부상선
            tv.setBackgroundResource(R.drawable.subway_station_id_jb);
        } else if (subwayLine.equals("1092")) {  // 우이신설선
            tv.setBackgroundResource(R.drawable.subway_station_id_us);
        } else if (subwayLine.equals("1093")) {  // 서해선
            tv.setBackgroundResource(R.drawable.subway_station_id_sh);
        }
    }

    /**
     * Sets the title background and text color exactly as the first two calls of each branch in
     * applyLineTitleStyle do, for views that have no station-id label. Unknown codes change
     * nothing.
     */
    public void applyLineTitleColor(String subwayLine, TextView tvSubwayLine) {
        if (subwayLine.equals("1001")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_1);
            // The same getColor lookup through the stored context as in applyLineTitleStyle, so
            // both methods give a line the same text color.
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine1));
        } else if (subwayLine.equals("1002")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_2);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine2));
        } else if (subwayLine.equals("1003")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_3);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine3));
        } else if (subwayLine.equals("1004")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_4);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine4));
        } else if (subwayLine.equals("1005")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_5);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine5));
        } else if (subwayLine.equals("1006")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_6);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine6));
        } else if (subwayLine.equals("1007")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_7);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine7));
        } else if (subwayLine.equals("1008")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_8);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine8));
        } else if (subwayLine.equals("1009")) {
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_9);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLine9));
        } else if (subwayLine.equals("1069")) {   // 인천1호선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_ic1);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineIC1));
        } else if (subwayLine.equals("1075")) {     // 분당선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_bd);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineBD));
        } else if (subwayLine.equals("1077")) {     // 신분당선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_sbd);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSBD));
        } else if (subwayLine.equals("1063")) {  // 경의중앙선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_kj);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKJ));
        } else if (subwayLine.equals("1067")) {  // 경춘선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_kc);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKC));
        } else if (subwayLine.equals("1065")) {  // 공항철도
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_air);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineAIR));
        } else if (subwayLine.equals("1071")) {  // 수인선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_si);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSI));
        } else if (subwayLine.equals("1078")) {  // 인천2호선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_ic2);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineIC2));
        } else if (subwayLine.equals("1079")) {  // 의정부
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_ujb);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineUJB));
        } else if (subwayLine.equals("1080")) {  // 에버라인
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_el);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineEL));
        } else if (subwayLine.equals("1081")) {  // 경강선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_kk);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKK));
        } else if (subwayLine.equals("1091")) {  // 자기부상선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_jb);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineJB));
        } else if (subwayLine.equals("1092")) {  // 우이신설선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_us);
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineUS));
        } else if (subwayLine.equals("1093")) {  // 서해선
            tvSubwayLine.setBackgroundResource(R.drawable.subway_line_title_bg_sh);
            // Last listed code; any other value, including an empty string, leaves the view
            // unchanged.
            tvSubwayLine.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSH));
        }
    }
}
