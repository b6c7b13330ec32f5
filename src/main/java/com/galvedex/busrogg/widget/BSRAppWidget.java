package com.galvedex.busrogg.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;

/**
 * Implementation of App Widget functionality.
 */
public class BSRAppWidget extends AppWidgetProvider {

	private static CommonAppMgr appManager;

	/**
	 * 위젯 표시
	 */
	static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
		if (appManager == null) {
			// The configuration screen can update a widget before onUpdate has run in this process
			appManager = (CommonAppMgr) context.getApplicationContext();
		}

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.bsr_app_widget);

		// Settings are stored per widget, with the widget id appended to each key. A key that was
		// never set reads back as an empty string.
		String stationName = BSRAppWidgetConfigureActivity.getWidgetPref(context, "widget_st_name"
				+ appWidgetId);
		String stationId = BSRAppWidgetConfigureActivity.getWidgetPref(context,
				"widget_st_id" + appWidgetId);
		String mobileNo = BSRAppWidgetConfigureActivity.getWidgetPref(context, "widget_mobile_no"
				+ appWidgetId);

		views.setTextViewText(R.id.tv_station_name, stationName);
		views.setTextViewText(R.id.tv_ars_id, appManager.formatDashed(mobileNo));

		Intent intent = new Intent(context, BSRWidgetDialogActivity.class);

		intent.putExtra("stationId", stationId);
		intent.putExtra("stName", stationName);
		intent.putExtra("mobileNo", mobileNo);

		// The request code is the widget id, so each widget carries its own station extras, and
		// FLAG_UPDATE_CURRENT refreshes them when the widget is set to another stop.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(R.id.ll_widget, pendingIntent);

		// Tell the AppWidgetManager to perform an update on the current app widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onDisabled(Context context) {
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			// Removes the three keys written by the configuration screen, so entries for deleted
			// widgets do not stay in the prefs file.
			BSRAppWidgetConfigureActivity.clearWidgetPrefs(context, appWidgetId);
		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		appManager = (CommonAppMgr) context.getApplicationContext();

		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateWidget(context, appWidgetManager, appWidgetId);
		}

	}
}
