/*
 * Application subclass that opens the app's preferences and two databases at startup, keeps them
 * for the whole process, and offers helpers the activities share. These helpers cover distance,
 * route-number and date formatting, a geodesic distance calculation, API URL building with a
 * stored key, keyboard control and layout measurements. A database update runs as a chain.
 * updateDatabase downloads a zip from Firebase Storage into a temp file and unzips it beside that
 * file. replaceDatabase then copies the extracted sqlite over the app's database and records the
 * version. dismissAndRefresh finishes every outcome. onCreate must run before buildApiUrl or
 * replaceDatabase, because both read the preferences it creates.
 */
package com.galvedex.busrogg;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.galvedex.busrogg.activity.BSRIntroActivity;
import com.galvedex.busrogg.activity.BSRSettingsActivity;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.NotificationHelper;
import com.galvedex.busrogg.util.PrefsHelper;
import com.galvedex.busrogg.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class CommonAppMgr extends Application {

	public static RequestQueue requestQueue;

	private UserDataStore dataManager;
	private BaseInfoDatabase baseInfoDatabase;
	private PrefsHelper preferences;
	/**
	 * Filled by registerActivity. finishActivities calls finish on every entry that was ever
	 * added, because nothing in this class removes entries.
	 */
	private ArrayList<AppCompatActivity> activities = new ArrayList<AppCompatActivity>();

	/**
	 * Shared exit for every result of a database update. It closes the dialog if there is one,
	 * then acts according to which screen started the update: the intro screen moves on to the
	 * main screen, the settings screen refreshes its version display, and any other context only
	 * gets the dismissal.
	 */
	private void dismissAndRefresh(Context context, ProgressDialog progressDialog)
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (context instanceof BSRIntroActivity) {
			BSRIntroActivity introActivity = (BSRIntroActivity) context;
			introActivity.openMainActivity();
		} else if (context instanceof BSRSettingsActivity) {
			BSRSettingsActivity settingsActivity = (BSRSettingsActivity) context;
			settingsActivity.updateVersionUi();
		}
	}

	/**
	 * Rounds to a whole number with no decimal part, so 1234.6 becomes "1235". Returns "0" only if
	 * formatting throws.
	 */
	private String formatDecimal(double value)
	{
		try {
			return String.format("%.0f", value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0";
	}

	/**
	 * version_no sets both the remote archive name and the sqlite name expected inside it; for
	 * example, 5 gives ggBusroBaseInfo_5.zip holding ggBusroBaseInfo_5.sqlite. The download is
	 * asynchronous, so this method returns before anything is written, and only the listeners
	 * below close the dialog.
	 */
	public void updateDatabase(Context context, int version_no, ProgressDialog progressDialog)
	{
		DebugLog.logDebug("test", ">>> updateDatabase() : " + version_no);

		String db_name = "ggBusroBaseInfo_" + version_no;
		String zipUrl = "gs://transit-data.example/database/" + db_name + ".zip";
		final StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(zipUrl);

		try {
			// The temp file is created in the default temp directory with a generated name. Its
			// parent directory becomes the extraction target used in onSuccess.
			final File tempFile = File.createTempFile(db_name, "zip");
			storageRef.getFile(tempFile).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
				@Override
				public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
				}
			}).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
				@Override
				public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
					try {
						// The archive is extracted next to the temp file, and the database is
						// expected there as db_name + ".sqlite". If the archive holds a
						// differently named file, replaceDatabase finds nothing and shows "Fail
						// (100)".
						String database_path = new File(tempFile.getCanonicalPath()).getParent();
						File database_file = new File(database_path, db_name + ".sqlite");
						String zip_file_path = tempFile.getCanonicalPath();

						ZipUtil.unzip(zip_file_path, database_path);
						// Copying, storing the version and closing the dialog all happen inside
						// replaceDatabase. This path therefore only handles exceptions thrown by
						// unzipping or path resolution.
						replaceDatabase(context, database_file, version_no, progressDialog);
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(CommonAppMgr.this.getApplicationContext(), "파일 다운로드를 실패했습니다. 나중에 다시 시도해주세요.", Toast.LENGTH_LONG).show();

						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				}

			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					Toast.makeText(CommonAppMgr.this.getApplicationContext(), "파일 다운로드를 실패했습니다. 나중에 다시 시도해주세요.", Toast.LENGTH_LONG).show();

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 액티비티 리스트에 엑티비티를 추가한다.
	 * 
	 *@param activity 추가할 엑티비티
	 */
	public void registerActivity(AppCompatActivity activity) {
        if (activities != null)
        	activities.add(activity);
    }
	
	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

	/**
	 * 거리를 편집한다.
	 * 
	 *@param distance 거리
	 *@return 편집된 거리
	 */
	public String formatDistance(String distance)
	{
		// Long.parseLong throws on non-digit input. Values of 1000 or more are divided as doubles,
		// so "1500" gives "1.5Km" and "2000" gives "2.0Km", while "999" stays "999m" and keeps the
		// caller's original text.
		long longDistance = Long.parseLong(distance);

		String result;
		if (longDistance >= 1000)
			result = (longDistance / (double)1000) + "Km";
		else
			result = distance + "m";
		return result;
	}
	
	/**
	 * 모든 엑티비티를 종료한다.
	 */
    public void finishActivities() {
        if (activities != null) {
            Iterator<AppCompatActivity> iter = activities.iterator();
            while (iter.hasNext()) {
                AppCompatActivity activity = iter.next();
                activity.finish();
            }
        }
    }
	
    /**
     * 값에 화면 밀도 배율(densityDpi / 160, 정수 나눗셈)을 곱한다.
     * 
     *@param context 컨텍스트정보
     *@param length 변환할 값
     *@return 변경된 길이
     */
	public int scaleForDensity(Context context, int length)
	{
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		// Integer division truncates the density ratio. At 480 dpi the scale is 3, at 240 dpi it
		// is 1 (1.5 is truncated), and below 160 dpi it is 0, so every length becomes 0.
		int scale = dpi / DisplayMetrics.DENSITY_DEFAULT;

		return length * scale;
    }

	/**
	 * 액션바의 높이를 구한다.
	 * 
	 *@return 액션바의 높이
	 */
	public int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// Resolves the theme's action bar size attribute. Returns 0 when the current theme does
		// not define it.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
		    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}
	
	/**
	 * 광고의 크기를 구한다.
	 * 
	 *@param activity 광고를 포함하는 액티비티
	 *@return 광고 크기
	 */
	public com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
	    // Determine the screen width (less decorations) to use for the ad width.
	    Display display = activity.getWindowManager().getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    display.getMetrics(outMetrics);

	    float density  = outMetrics.density;

	    float adWidthPixels = outMetrics.widthPixels;
	    
	    // Converts the screen width from pixels to density-independent units, which the adaptive
	    // banner API expects. For example, 1080 px at density 2.625 gives 411.
	    int adWidth = (int) (adWidthPixels / density);

	    return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	/**
	 * 노선번호를 분리한다.
	 * 
	 *@param str 노선번호
	 *@return 분리된 노선번호
	 */
	public String formatDashed(String str) {
		// Only strings longer than three characters get a dash, placed after the first two: "7001"
		// becomes "70-01", "720" is returned unchanged, and null gives "".
		if(str != null) {
			if(str.length()>3) {
				return str.substring(0, 2) + "-" + str.substring(2, str.length());
			}
		} else {
			return "";
		}
		return str;
	}

	public String getCurrentDateCompact()
	{
		long now = System.currentTimeMillis();
		Date date = new Date(now);

		// The formatters use the device's default time zone and locale. The result is eight
		// digits, year, month and day, with no separators.
		SimpleDateFormat simpleDate = new  SimpleDateFormat("yyyyMMdd");
		return simpleDate.format(date);
	}

	public String getCurrentDate(String format)
	{
		long now = System.currentTimeMillis();
		Date date = new Date(now);

		SimpleDateFormat simpleDate = new SimpleDateFormat(format);
		return simpleDate.format(date);
	}
	
	public String getCurrentDateHour() {
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		
		SimpleDateFormat simpleDate = new  SimpleDateFormat("yyyyMMddHH");
		// Same as getCurrentDateCompact plus a two-digit hour from 00 to 23.
		return simpleDate.format(date);
	}
	
	/**
	 * 날짜에 요일을 붙인다.
	 * 
	 * @param text 날짜
	 * @return 요일이 붙여진 날짜
	 */
	public String formatWeekday(String text) {
		try {
			// Input must start with the "yy-MM-dd HH:mm" pattern. If parsing fails, the exception
			// is caught and the text is returned unchanged.
			SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
			Date testDate = formatter.parse(text);
			Date now = new Date(testDate.getTime());

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(now);

			// Maps each Calendar weekday constant to its one-letter Korean label in parentheses.
			// All seven cases are covered, so day is never left empty after a successful parse.
			int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
			String day = "";
			switch (day_of_week) {
				case Calendar.SUNDAY:
					day = "(일)";
					break;

				case Calendar.MONDAY:
					day = "(월)";
					break;

				case Calendar.TUESDAY:
					day = "(화)";
					break;

				case Calendar.WEDNESDAY:
					day = "(수)";
					break;

				case Calendar.THURSDAY:
					day = "(목)";
					break;

				case Calendar.FRIDAY:
					day = "(금)";
					break;

				case Calendar.SATURDAY:
					day = "(토)";
					break;
			}

			// The label goes between the date and the time at the first space, giving
			// "yy-MM-dd(label) HH:mm". Anything after a second space is dropped.
			String[] objects = text.split(" ");
			return objects[0] + day + " " + objects[1];
		} catch (Exception e) {
			e.printStackTrace();
			return text;
		}
	}
	
	/**
	 * UserDataStore 객체를 얻어온다.
	 *@return UserDataStore 객체
	 */
	public UserDataStore getDataManager() {
		return dataManager;
	}
	
	/**
	 * BaseInfoDatabase 객체를 얻어온다.
	 *@return BaseInfoDatabase 객체
	 */
	public BaseInfoDatabase getBaseInfoDatabase() {
		return baseInfoDatabase;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
		
		// Preferences are created first because buildApiUrl and replaceDatabase read them. Both
		// databases are opened once here and handed out by the getters for the life of the
		// process.
		preferences = new PrefsHelper(this);

		dataManager = new UserDataStore(this);
		dataManager.open();
		
		baseInfoDatabase = new BaseInfoDatabase(this);
		baseInfoDatabase.open();
		
        MobileAds.initialize(this,
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus unused) {
				// Do nothing.
			}
		});

		// The notification channel is created at process start, before any screen can post a
		// notification.
		NotificationHelper.createNotificationChannel(this);
	}

	/*
	 * @brief 지구상의 두 위치의 위도, 경도좌표로 부터 거리를 계산하여 리턴하는 함수
	 *@param double lat1
	 *@param double lon1
	 *@param double lat2
	 *@param double lon2
	 *@return String
	 */
	public String calculateDistance(double lat1, double lon1, double lat2, double lon2) {

		// Identical coordinates skip the calculation and return "0" directly.
		if (lat1 == lat2 && lon1 == lon2) {
			return "0";
		}

		// 타원체(Vincenty) 공식, 반복 없이 한 번만 계산한다.
		double radLat2 = lat2 * Math.PI / 180,
		L = Math.PI * lon2 / 180 - lon1 * Math.PI / 180,

		U1 = Math.atan(Math.tan(lat1 * Math.PI / 180) * 0.9966471893),
		sinU1 = Math.sin(U1),
		cosU1 = Math.cos(U1),

		U2 = Math.atan(0.9966471893 * Math.tan(radLat2)),
		sinU2 = Math.sin(U2),
		cosU2 = Math.cos(U2),

		sinLcosU2Sq = Math.sin(L) * cosU2 * cosU2 * Math.sin(L),
		cosU1sinU2 = cosU1 * sinU2,
		sinU1cosU2 = sinU1 * cosU2,

		sinSqSigma = sinLcosU2Sq + (cosU1sinU2 - Math.cos(L) * sinU1cosU2) * (cosU1sinU2 - sinU1cosU2 * Math.cos(L)),

		cosU1cosU2 = cosU1 * cosU2,
		cosSigma = sinU1 * sinU2 + Math.cos(L) * cosU1cosU2,

		tanSigma = Math.sqrt(sinSqSigma) / cosSigma;

		// A single pass of the Vincenty inverse formula that uses the longitude difference L in
		// place of the iterated lambda, so the result is an approximation. cos2SigmaM defaults to
		// 0 for the case guarded below.
		double cos2SigmaM = 0;
		double sinAlpha;
		// sinSqSigma is zero when the points coincide or lie on one meridian line through the
		// poles. Setting sinAlpha to 0 avoids dividing by zero.
		if (sinSqSigma == 0) {
			sinAlpha = 0;
		} else {
			sinAlpha = cosU1cosU2 * Math.sin(L) / Math.sqrt(sinSqSigma);
		}

		double cos2Alpha = Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha));

		// cos2Alpha is zero for lines along the equator. In that case cos2SigmaM stays 0 instead
		// of dividing by zero.
		if (cos2Alpha != 0) {
			cos2SigmaM = cosSigma - sinU1 * 2 * sinU2 / cos2Alpha;
		}

		double uSq = cos2Alpha * 2.723316074331797E11 / 4.040829998333582E13,

		B = uSq / 1024 * (uSq * ((74 - 47 * uSq) * uSq - 128) + 256),

		deltaSigma = Math.sqrt(sinSqSigma) * B * (cos2SigmaM + B / 4
				* ((2 * cos2SigmaM * cos2SigmaM - 1) * cosSigma - B / 6 * cos2SigmaM * (sinSqSigma * 4 - 3) * (4 * cos2SigmaM * cos2SigmaM - 3)));

		double A = uSq / 16384 * (((320 - 175 * uSq) * uSq - 768) * uSq + 4096) + 1;

		// Multiplies by the scaled angular distance and returns the result rounded through
		// formatDecimal as a whole-number string.
		return formatDecimal(A * 6.35675231414091E06 * (Math.atan(tanSigma) - deltaSigma));
	}

	/*
	 * @brief API 요청 URL을 만든다. 서버 키가 없으면 앱을 재시작한다.
	 *@return String
	 */
	public String buildApiUrl(Context context, String path, HashMap<String, String> data)
	{
		// 서버 호스트 정보
		String url = System.getProperty("busrogg.api.bus", "https://apis.data.go.kr/6410000") + path + "?";

		// 서버 전송 데이터 정보
		for (String key : data.keySet()) {
			// Each parameter is followed by "&" and values are appended as given. HashMap order is
			// unspecified, so parameter order can vary, but serviceKey always comes last. For
			// example, path "/a" with {x=1} gives host/a?x=1&serviceKey=K.
			url += key + "=" + data.get(key) + "&";
		}

		String curServer = preferences.getStringPref("server_key", "");
		// context must be an Activity for this cast. Without a stored key, the current task is
		// finished and the intro screen restarted, yet the method still returns a URL whose
		// serviceKey is empty.
		if (curServer.equals("")) {
			androidx.core.app.ActivityCompat.finishAffinity((Activity)context);

			// Restart app
			Intent mStartActivity = new Intent(getApplicationContext(), BSRIntroActivity.class);
			mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(mStartActivity);

			Toast.makeText(getApplicationContext(), "앱을 재시작 합니다.", Toast.LENGTH_SHORT).show();
		}

		url += "serviceKey=" + curServer;

		return url;
	}
	
	/**
	 * 상태바의 높이를 구한다.
	 * 
	 *@return 상태바의 높이
	 */
	public int getStatusBarHeight() { 
	      int result = 0;
	      // Looks up the platform's status bar dimension by name. Returns 0 when the resource id
	      // is not found.
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}

    /**
     * 키보드를 보여준다.
     * 
     *@param editText 포커스를 획득할 EditText
     */
	public void showKeyboard(EditText editText) {
		if(editText != null) {
		    // A null EditText is ignored. SHOW_IMPLICIT asks for the keyboard as a non-forced
		    // request.
		    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

    /**
     * 키보드를 숨긴다.
     * 
     *@param activity 해당 액티비티
     */
	public void hideKeyboard(Activity activity) {
	    try {
	    	// Check if no view has focus:
		    View view = activity.getCurrentFocus();
		    if (view != null) {
		        InputMethodManager imm = (InputMethodManager)activity.getSystemService(INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		    }
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 키보드를 숨긴다.
     * 
     *@param et  정보를 입력하는 EditText
     */
	public void hideKeyboardFor(EditText et) {
		// et must not be null, because its window token is read directly.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}


	/**
	 * 안드로이드 Setting에 자동 날짜 및 시간이 설정되었는지 확인
	 * 
	 * @return 설정된경우 true, 아닌경우 false
	 */
	public boolean isAutoTimeEnabled() {
		boolean isUsed = false;
		
		try {
			// True only when the system AUTO_TIME setting equals 1. A missing setting or any other
			// error leaves the result false.
			int time = Settings.System.getInt(this.getContentResolver(), Settings.System.AUTO_TIME);
		    if(1 == time) {
		    	isUsed = true;
		    }
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isUsed;
	}
	
	/**
	 * 숫자여부 확인
	 * 
	 * @param str 검사할 Text
	 * @return 숫자일경우 true, 아닌경우 false
	 */
	public boolean isNumeric(String str) {
		// Requires at least one ASCII digit and nothing else, so "" gives false, and so do "-1"
		// and "1.5".
		if(Pattern.matches("^[0-9]+$", str)) {
			return true;
		}
		return false;
	}

	public boolean isLocationPermissionDenied() {
		// True when fine location permission is not granted.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}
	
	public void replaceDatabase(Context context, File file, int version_no, ProgressDialog progressDialog)
	{
		try {
			// The target is ggBusroBaseInfo.sqlite in the app's database directory, the same fixed
			// name for every version. The version is recorded only after a successful copy.
			File desti_dir = new File(getDatabasePath("ggBusroBaseInfo.sqlite").getParent());
			if (desti_dir.canWrite()) {
				String databasePath = getDatabasePath("ggBusroBaseInfo.sqlite").getParent();
				String destiFilePath = databasePath + "/" + "ggBusroBaseInfo.sqlite";
				File desti = new File(destiFilePath);

				if (file.exists()) {
					try (FileChannel src = new FileInputStream(file).getChannel();
						 FileChannel dst = new FileOutputStream(desti).getChannel()) {
						// FileOutputStream truncates the existing target first, so copying
						// src.size() bytes from position 0 leaves no tail from a longer old file.
						dst.transferFrom(src, 0, src.size());
					}
					Toast.makeText(getApplicationContext(), "DB 업데이트 완료", Toast.LENGTH_SHORT).show();

					preferences.putIntPref("current_version", version_no);
					// Every branch, including the catch, ends in dismissAndRefresh, so the dialog
					// is closed and the caller is notified whatever happens. "Fail (100)" means
					// the extracted file is missing, and "Fail (200)" means the directory is not
					// writable.
					dismissAndRefresh(context, progressDialog);
				} else {
					Toast.makeText(getApplicationContext(), "Fail (100)", Toast.LENGTH_LONG).show();
					dismissAndRefresh(context, progressDialog);
				}
			} else {
				Toast.makeText(getApplicationContext(), "Fail (200)", Toast.LENGTH_LONG).show();
				dismissAndRefresh(context, progressDialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissAndRefresh(context, progressDialog);
		}
	}

	/**
	 * 뷰의 마진을 설정한다.
	 */
	public void setViewMargins(View v, int left, int top, int right, int bottom) {
		// Margins apply only when the view's layout params support them; otherwise the call does
		// nothing. requestLayout makes the new margins take effect.
		if(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
				v.requestLayout();
		}
	}
	
}
