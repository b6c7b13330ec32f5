/*
 * Runs the settings screen: the app version, local and server data versions, an ad banner, two
 * preference switches, sharing and store links, and a data update. onCreate builds the views and
 * may ask for an in-app review. onResume refreshes the version display from current_version and
 * server_version in prefs. The update button opens a dialog that checks Wi-Fi or mobile data and
 * the LTE consent, then shows a progress dialog and calls CommonAppMgr.updateDatabase with the
 * stored server version. Switch taps write their new state to prefs at once and confirm it with a
 * toast.
 */
package com.galvedex.busrogg.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.SettingsBinding;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.DateUtil;
import com.galvedex.busrogg.util.NetworkUtil;
import com.galvedex.busrogg.util.PrefsHelper;

public class BSRSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so code inside anonymous listeners can pass the activity to updateDatabase, since
     * 'this' there refers to the listener.
     */
    private BSRSettingsActivity activity;
    /**
     * Set by the update dialog, handed to updateDatabase, and dismissed in onDestroy if the screen
     * closes first.
     */
    private ProgressDialog progressDialog;
    private SettingsBinding binding;
    private CommonAppMgr appMgr;
    private PrefsHelper prefs;

    private void checkReviewPrompt() {
        // review_check_date falls back to the install date, so the first check counts from
        // installation; after a prompt it holds the prompt day.
        String installDate = prefs.getStringPref("review_check_date", DateUtil.getInstallDate(this));
        int dayInterval = DateUtil.daysSince(installDate);

        // Strictly more than 7: 8 days since the stored date prompts and resets the date to today,
        // while 7 days does not, so the next prompt needs another 8 days.
        if (dayInterval > 7) {
            requestReview();
            prefs.putStringPref("review_check_date", DateUtil.getToday());
        }
    }

    private void setupViews() {
        // 상단 액션 바 설정
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Turns on the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.title_app_info));

        // 버튼들 리스너
        binding.btnDbUpdate.setOnClickListener(this);
        binding.btnRecommend.setOnClickListener(this);
        binding.btnEvaluate.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        // The switches use click listeners, not checked-change listeners, so only user taps write
        // prefs; setChecked in the load methods changes the display without saving.
        binding.swAirInfo.setOnClickListener(this);
        binding.swUseLocation.setOnClickListener(this);
        binding.btnLocationDetail.setOnClickListener(this);
    }

    private void loadBannerAd() {
        // The ad unit id and the size from appMgr.getAdSize are both set before loadAd, which the
        // ads library requires.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.layoutAdView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(appMgr.getAdSize(this));
        adView.loadAd(adRequest);
    }

    /**
     * Asks Play for review info and starts the review flow only if that request succeeds; every
     * failure and completion callback is empty, so the user gets no feedback either way.
     */
    private void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(BSRSettingsActivity.this, reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // 실패 시 별도 처리 없음
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // 완료 시 별도 처리 없음
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 실패 시 별도 처리 없음
            }
        });
    }

    private void loadAirInfoSwitch() {
        // Air-pollution info defaults to on when the key was never written.
        boolean airInfoUse = prefs.getBooleanPref("air_info_use", true);
        binding.swAirInfo.setChecked(airInfoUse);
    }

    private void loadLocationSwitch() {
        // Location use defaults to off until the switch is turned on.
        boolean locationUse = prefs.getBooleanPref("location_use", false);
        binding.swUseLocation.setChecked(locationUse);
    }

    public void showAppVersion() {
        try {
            // Reads the installed versionName; if the lookup fails, the text view keeps its layout
            // value and the stack trace is printed.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            binding.tvAppVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void updateVersionUi() {
        // Both default to 0, so before any sync the labels read v0 and the button is disabled.
        int currentVersion = prefs.getIntPref("current_version", 0);
        int serverVersion = prefs.getIntPref("server_version", 0);

        binding.tvCurrentVersion.setText("v" + currentVersion);
        binding.tvServerVersion.setText("v" + serverVersion);

        // Example: current 3 and server 5 show the badge and an enabled update button; current 5
        // with server 5, or a server value below current, gives the disabled latest-version state.
        if (serverVersion > currentVersion) {
            binding.updateBadge.setVisibility(View.VISIBLE);

            binding.btnDbUpdate.setEnabled(true);
            binding.btnDbUpdate.setClickable(true);
            binding.btnDbUpdate.setText("업데이트");
            binding.btnDbUpdate.setBackgroundColor(getResources().getColor(R.color.colorBtnGreyLight));
        } else {
            binding.updateBadge.setVisibility(View.GONE);

            binding.btnDbUpdate.setEnabled(false);
            binding.btnDbUpdate.setClickable(false);
            binding.btnDbUpdate.setText("최신버전");
            binding.btnDbUpdate.setBackgroundColor(getResources().getColor(R.color.colorBtnGreySelect));
        }
    }

    /**
     * serverVersion is captured when the dialog opens and passed unchanged to updateDatabase.
     */
    public void showUpdateDialog(final int serverVersion) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_update);

        TextView tvInternet = dialog.findViewById(R.id.tv_internet_status);
        final CheckBox cbUseLte = dialog.findViewById(R.id.cb_use_lte);
        // Wi-Fi is checked first, so a device reporting both shows Wi-Fi; with neither, the label
        // keeps its layout text.
        if (NetworkUtil.isWifiConnected(this)) {
            tvInternet.setText("Wi-Fi");
        } else if (NetworkUtil.isMobileConnected(this)) {
            tvInternet.setText("LTE");
        }

        boolean useLte = prefs.getBooleanPref("use_lte", false);
        cbUseLte.setChecked(useLte);

        Button btnUpdate = dialog.findViewById(R.id.btn_update);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        // The consent box writes use_lte on every change, even if the dialog is then cancelled.
        cbUseLte.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.putBooleanPref("use_lte", isChecked);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On mobile data the update needs the consent box ticked, or a toast asks for it
                // and the dialog stays open; whenever isMobileConnected is false, the update
                // proceeds without consent.
                if (NetworkUtil.isMobileConnected(getApplicationContext())
                        && !cbUseLte.isChecked()) {
                    Toast.makeText(getApplicationContext(), "LTE 사용 동의 체크를 확인해주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();

                    // Non-cancelable indeterminate wait that updateDatabase receives.
                    progressDialog = ProgressDialog.show(
                            BSRSettingsActivity.this, "", "잠시만 기다려 주세요.", true
                    );

                    appMgr.updateDatabase(activity, serverVersion, progressDialog);
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_recommend) {
            // 앱 추천하기
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.recommend_message_title)
                            + " [" + getString(R.string.app_name) + "]"
                            + " - " + getString(R.string.recommend_app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.recommend_download_title) + "\n"
                            + "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.recommend_popup_title)));
        } else if (id == R.id.btn_evaluate) {
            // 별점과 평가
            String evalUri = "market://details?id=" + getPackageName();
            // Opens this package's store page through the market scheme.
            Intent evalIntent = new Intent(Intent.ACTION_VIEW);
            evalIntent.setData(Uri.parse(evalUri));
            startActivity(evalIntent);
        } else if (id == R.id.btn_more) {
            // 게시자의 다른 앱 보기
            Intent moreIntent = new Intent(Intent.ACTION_VIEW);
            moreIntent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
            startActivity(moreIntent);
        } else if (id == R.id.btn_db_update) {
            // The dialog uses the server version last saved in prefs, or 0 if none was ever
            // stored.
            int internalServerVersion = prefs.getIntPref("server_version", 0);
            showUpdateDialog(internalServerVersion);
        } else if (id == R.id.sw_air_info) {
            // isChecked already reflects the tap, so the new state is saved and announced.
            if (binding.swAirInfo.isChecked()) {
                prefs.putBooleanPref("air_info_use", true);
                Toast.makeText(this, "대기오염 정보를 표시합니다.", Toast.LENGTH_SHORT).show();
            } else {
                prefs.putBooleanPref("air_info_use", false);
                Toast.makeText(this, "대기오염 정보를 표시하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sw_use_location) {
            if (binding.swUseLocation.isChecked()) {
                prefs.putBooleanPref("location_use", true);
                Toast.makeText(this, "위치정보를 사용합니다.", Toast.LENGTH_SHORT).show();
            } else {
                prefs.putBooleanPref("location_use", false);
                Toast.makeText(this, "위치정보를 사용하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_location_detail) {
            Intent intent = new Intent(this, BSRLocationGuideActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because every later setup step writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_settings);

        appMgr = (CommonAppMgr) getApplicationContext();
        prefs = new PrefsHelper(this);

        activity = this;

        setupViews();
        loadBannerAd();
        showAppVersion();
        loadAirInfoSwitch();
        loadLocationSwitch();

        // Checked on every create, so opening settings is what triggers a prompt once the interval
        // has passed.
        checkReviewPrompt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null) {
            // Dismissing keeps the dialog from staying on a destroyed window if the screen closes
            // mid-update.
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume so versions written while this screen was hidden appear.
        updateVersionUi();
        AnalyticsUtil.logScreenView(this, "환경설정");
    }
}
