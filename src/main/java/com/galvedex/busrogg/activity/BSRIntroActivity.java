/*
 * Shows the start-up screen, checks connectivity and calls the bus-location API, then decides
 * where to go next. Each resume runs checkNetwork. Without a connection it shows the network-error
 * layout; with one it sends a GET request, and success or failure picks the next step. On success,
 * a stored current_version of 0 starts a blocking wait that attaches a Firebase listener; the
 * listener saves the server version and passes it, with the progress dialog, to
 * CommonAppMgr.updateDatabase. Any other version opens the main screen. The refresh and exit
 * buttons on both error layouts rerun the check or close the screen.
 */
package com.galvedex.busrogg.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.IntroBinding;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.NetworkUtil;
import com.galvedex.busrogg.util.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class BSRIntroActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Firebase location read in onCreate from the path named by R.string.db_version; dbListener is
     * attached to it only when showSyncWait starts a wait.
     */
    private DatabaseReference dbReference;
    /**
     * Blocking wait created by showSyncWait, passed on to updateDatabase, and dismissed in
     * onDestroy if still set.
     */
    private ProgressDialog progressDialog;

    static {
        // Runs once when the class loads, before any instance can call the native getServerKey1.
        System.loadLibrary("keys");

    }
    // -------------------------------------------------
    // Member variables
    // -------------------------------------------------
    private BSRIntroActivity activity;
    private IntroBinding binding;
    private CommonAppMgr appMgr;
    private PrefsHelper prefs;

    /**
     * Receives the version value from dbReference. Firebase calls onDataChange with the current
     * value as soon as the listener is attached, and again on each later change, so every change
     * reruns the update.
     */
    private ValueEventListener dbListener = new ValueEventListener() {
        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled read is only reported as a short toast with the Firebase message;
            // nothing here dismisses the wait dialog.
            Toast.makeText(
                    BSRIntroActivity.this.getApplicationContext(),
                    "서버 연결에 문제가 발생했습니다. [100] : " + databaseError.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // The value at the path is read as an Integer and stored as server_version, which the
            // settings screen later shows, before being used for the update.
            Integer serverVersion = snapshot.getValue(Integer.class);
            prefs.putIntPref("server_version", serverVersion);

            // activity is used because inside this listener 'this' refers to the listener, not the
            // screen.
            appMgr.updateDatabase(activity, serverVersion, progressDialog);
        }
    };

    /**
     * Sends one GET as a reachability check: the body is decoded but never read, and only success
     * or failure decides the next step.
     */
    private void fetchBusLocationList() {
        String url = appMgr.buildApiUrl(this, "/buslocationservice/getBusLocationList", new HashMap<>());

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // 0 is also the default when current_version was never written, so a first
                        // run always goes to the sync wait; any other stored value opens the main
                        // screen directly.
                        if (prefs.getIntPref("current_version", 0) == 0) {
                            showSyncWait();
                        } else {
                            openMainActivity();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logDebug("test", "error : " + error.getMessage());
                        // Swaps to the server-error layout, whose refresh button resends this
                        // request without rechecking connectivity.
                        binding.layoutNetworkError.setVisibility(View.GONE);
                        binding.layoutServerError.setVisibility(View.VISIBLE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // A status other than 200 that reaches this point is only shown as a toast, on the
                // main thread. The body is still returned as a success below.
                if (response != null && response.statusCode != HttpURLConnection.HTTP_OK) {
                    runOnUiThread(() -> Toast.makeText(
                            getApplicationContext(),
                            response.statusCode + " : " + response.toString(),
                            Toast.LENGTH_SHORT
                    ).show());
                }

                // A null response skips the toast, then fails on response.data; the second catch
                // turns that into a ParseError that reaches the error listener.
                try {
                    String utf8String = new String(response.data, "UTF-8");
                    return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // The request queue is created lazily and shared through CommonAppMgr.requestQueue, so
        // later requests reuse it.
        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // 30000 ms initial timeout, one retry and backoff multiplier 1, so Volley raises the
        // timeout to 60000 ms for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        // Caching is off so each check reaches the server rather than a stored response.
        stringRequest.setShouldCache(false);
        CommonAppMgr.requestQueue.add(stringRequest);
    }

    /**
     * Implemented in the native library loaded above; saveServerKey stores its result.
     */
    public native String getServerKey1();

    // -------------------------------------------------
    // View related
    // -------------------------------------------------
    private void showSyncWait() {
        // The dialog must exist before the listener is attached, because onDataChange passes it
        // on. A wait still showing from an earlier resume is kept, and the listener is attached
        // once, so the update runs once.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "잠시만 기다려 주세요.", true);
        // Removing first keeps a single registration even if the listener was still attached.
        dbReference.removeEventListener(dbListener);
        dbReference.addValueEventListener(dbListener);
    }

    // -------------------------------------------------
    // Etc
    // -------------------------------------------------
    private void checkNetwork() {
        // Only a connection reported by NetworkUtil leads to the request; otherwise the
        // network-error layout replaces the server-error one.
        if (NetworkUtil.isNetworkConnected(this)) {
            fetchBusLocationList();
        } else {
            binding.layoutNetworkError.setVisibility(View.VISIBLE);
            binding.layoutServerError.setVisibility(View.GONE);
        }
    }

    private void saveServerKey() {
        // Written to prefs under server_key on every onCreate.
        String serverKey = getServerKey1();
        prefs.putStringPref("server_key", serverKey);
    }

    private void showConnectionMessages() {
        // Html.fromHtml renders the br line breaks and blue font tags in both error messages.
        binding.tvNetworkError.setText(Html.fromHtml(
                "인터넷에 연결되어 있지 않습니다."
                        + "<br>"
                        + "<font color='blue'>네트워크 연결</font>  상태를 확인 후"
                        + "<br>"
                        + "다시 이용해 주세요."
        ));

        binding.tvServerError.setText(Html.fromHtml(
                "<font color='blue'>데이터 제공 서버</font>에 문제가 발생한 것 같습니다." +
                        "  이용에 불편을 드려 죄송합니다. 잠시 후 다시 이용해 주세요."
        ));

        // All four buttons route to onClick, which tells them apart by view id.
        binding.btnExitNetwork.setOnClickListener(this);
        binding.btnExitServer.setOnClickListener(this);
        binding.btnRefreshNetwork.setOnClickListener(this);
        binding.btnRefreshServer.setOnClickListener(this);
    }

    public void openMainActivity() {
        Intent intent = new Intent(getApplicationContext(), BSRMainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // finish runs 500 ms after startActivity and the fade transition are requested, so this
        // screen leaves after the main screen has started.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    // -------------------------------------------------
    // Etc
    // -------------------------------------------------
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either exit button closes the intro; the network refresh repeats the connectivity check,
        // while the server refresh resends the request directly.
        if (id == R.id.btn_exit_network || id == R.id.btn_exit_server) {
            finish();
        } else if (id == R.id.btn_refresh_network) {
            checkNetwork();
        } else if (id == R.id.btn_refresh_server) {
            fetchBusLocationList();
        }
    }

    // -------------------------------------------------
    // Overrided
    // -------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first because showConnectionMessages and the error handling write to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_intro);

        appMgr = (CommonAppMgr) getApplicationContext();
        prefs = new PrefsHelper(this);

        activity = this;

        // Only the reference is created here; nothing listens to it until showSyncWait.
        dbReference = FirebaseDatabase.getInstance().getReference(getString(R.string.db_version));

        showConnectionMessages();
        saveServerKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dbListener != null) {
            // Detaching stops Firebase callbacks that would otherwise call updateDatabase for a
            // destroyed screen.
            dbReference.removeEventListener(dbListener);
        }

        if (progressDialog != null) {
            // Dismissing keeps the dialog from outliving the destroyed activity's window.
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen from another repeats the whole check.
        checkNetwork();
    }
}
