/*
 * Lets the user pick one of their saved favorite stops for a newly placed home-screen widget,
 * storing that stop's name, id and number in a private SharedPreferences file under keys that end
 * with the widget id. onCreate reads the widget id from the launching intent and finishes at once
 * without one. onResume reloads the favorites and shows only station entries. Tapping a row writes
 * the three keys, has BSRAppWidget.updateWidget draw the widget, and returns RESULT_OK with the
 * same id. The static pref helpers are shared with the widget provider, which reads these keys
 * when drawing and removes them when a widget is deleted.
 */
package com.galvedex.busrogg.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRIntroActivity;
import com.galvedex.busrogg.adapter.FavoriteAdapter;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.FavoriteItem;

import java.util.ArrayList;

/**
 * The configuration screen for BSR App widget.
 */
public class BSRAppWidgetConfigureActivity extends AppCompatActivity implements View.OnClickListener {

	private CommonAppMgr appManager;
	private UserDataStore favoriteDao;

	/**
	 * Stays INVALID_APPWIDGET_ID until onCreate reads the extra; every pref key is built from it,
	 * e.g. widget 42 stores its stop id under "widget_st_id42".
	 */
	int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	private ListView listView;
	private FavoriteAdapter adapter;
	private LinearLayout emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that backing out or finishing early reports a cancel, and the host then
		// drops the widget instead of placing an unconfigured one.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.bsr_app_widget_configure);

		appManager = (CommonAppMgr) getApplicationContext();
		favoriteDao = appManager.getDataManager();

		initViews();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// Without a valid id there is nothing to configure; finishing here returns the
		// RESULT_CANCELED set above.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}

	private void initViews() {
		Toolbar toolbar = findViewById(R.id.tb_toobar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.title_widget_config));

		listView = findViewById(R.id.lv_favorite);
		emptyView = findViewById(R.id.ll_no_result);

		Button runAppButton = findViewById(R.id.btn_run_app);

		ArrayList<FavoriteItem> items = new ArrayList<>();
		// Starts empty; loadFavorites, called from onResume, fills it through setItems.
		adapter = new FavoriteAdapter(this, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FavoriteItem item = (FavoriteItem) adapter.getItem(position);

				String stName = item.stationName;
				String stId = item.stationId;
				// The favorite's arsId is stored under the widget_mobile_no key, and the widget
				// and its dialog read it back as mobileNo.
				String mobileNo = item.arsId;

				// 위젯 설정
				putWidgetPref(getApplicationContext(), "widget_st_name" + appWidgetId, stName);
				putWidgetPref(getApplicationContext(), "widget_st_id" + appWidgetId, stId);
				putWidgetPref(getApplicationContext(), "widget_mobile_no" + appWidgetId, mobileNo);

				// It is the responsibility of the configuration activity to update the app widget
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
						BSRAppWidgetConfigureActivity.this);
				// putWidgetPref uses apply(), which updates the in-memory preferences at once, so
				// updateWidget's reads here already see the new stop even if the disk write has
				// not finished.
				BSRAppWidget.updateWidget(BSRAppWidgetConfigureActivity.this, appWidgetManager,
						appWidgetId);

				// Make sure we pass back the original appWidgetId
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				// The host only keeps the widget when this result carries the same widget id it
				// launched the screen with.
				setResult(RESULT_OK, resultValue);

				finish();
			}
		});

		runAppButton.setOnClickListener(this);
	}

	/**
	 * 저장된 즐겨찾기 정보 가져오기
	 */
	private void loadFavorites() {
		ArrayList<FavoriteItem> items = new ArrayList<>();
		// The loop reads a row before each moveToNext, so it relies on this cursor already being
		// on its first row.
		Cursor cursor = favoriteDao.getFavorites();

		if (cursor.getCount() > 0) {
			int curCount = cursor.getCount();

			for (int i = 0; i < curCount; i++) {
				FavoriteItem item = new FavoriteItem();
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String arsId = cursor.getString(cursor.getColumnIndex("ars_id"));
				String stationId = cursor.getString(cursor.getColumnIndex("STATION_ID"));
				String stationName = cursor.getString(cursor.getColumnIndex("station_name"));
				String stationDirection = cursor.getString(cursor.getColumnIndex("station_direction"));
				String busRouteId = cursor.getString(cursor.getColumnIndex("bus_route_id"));
				String busRouteName = cursor.getString(cursor.getColumnIndex("bus_route_name"));
				String busRouteType = cursor.getString(cursor.getColumnIndex("bus_route_type"));
				String dataType = cursor.getString(cursor.getColumnIndex("data_type"));
				String memoDesc = cursor.getString(cursor.getColumnIndex("memo_desc"));
				int orderNum = cursor.getInt(cursor.getColumnIndex("order_num"));

				item.setId(id);
				item.setArsId(arsId);
				item.setStationId(stationId);
				item.setStationName(stationName);
				item.setStationDirection(stationDirection);
				item.setBusRouteId(busRouteId);
				item.setBusRouteName(busRouteName);
				item.setBusRouteType(busRouteType);
				item.setDataType(dataType);
				item.setMemoDesc(memoDesc);
				item.setOrderNum(orderNum);

				// Only entries with data type "ST" are offered; other favorites are read but
				// dropped.
				if (dataType.equals("ST")) {
					items.add(item);
				}

				cursor.moveToNext();
			}

			cursor.close();

			// Rows can exist while none are stations, so the empty view is chosen by the filtered
			// count, not the cursor count.
			if (items.size() > 0) {
				adapter.setItems(items);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			cursor.close();
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Read a value from the widget SharedPreferences; returns an empty string when unset
	 */
	static String getWidgetPref(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.galvedex.busrogg.widget.BSRAppWidget", Context.MODE_PRIVATE);

		// A null default tells an unset key from a stored value; unset keys come back as "", so
		// the widget shows blank text instead of null.
		String prefValue = prefs.getString(key, null);

		if (prefValue != null) {
			return prefValue;
		} else {
			return "";
		}
	}

	/**
	 * Write a value to the widget SharedPreferences
	 */
	static void putWidgetPref(Context context, String key, String value) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				"com.galvedex.busrogg.widget.BSRAppWidget", Context.MODE_PRIVATE).edit();

		prefs.putString(key, value);
		prefs.apply();
	}

	/**
	 * Remove the values stored in the widget SharedPreferences for this widget
	 */
	static void clearWidgetPrefs(Context context, int appWidgetId) {
		// Removes the same three keys the row-click handler writes for this widget id, so a
		// deleted widget leaves no stop data behind.
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				"com.galvedex.busrogg.widget.BSRAppWidget", Context.MODE_PRIVATE).edit();

		prefs.remove("widget_st_name" + appWidgetId);
		prefs.remove("widget_st_id" + appWidgetId);
		prefs.remove("widget_mobile_no" + appWidgetId);

		prefs.apply();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_run_app) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClass(getApplicationContext(), BSRIntroActivity.class);
			// The app is started as the launcher would start it, in its own task, while this
			// screen stays open underneath.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume picks up favorites added in the app after leaving through the
		// run-app button.
		loadFavorites();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow finishes with the RESULT_CANCELED set in onCreate, so no widget
		// is added.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
