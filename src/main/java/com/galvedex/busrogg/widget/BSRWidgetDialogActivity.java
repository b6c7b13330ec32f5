/*
 * Shows live bus arrivals for the stop whose widget was tapped; the widget's intent supplies the
 * stationId, stName and mobileNo extras. onCreate binds the layout, buttons, banner ad and stop
 * header. Each onResume and each reload tap calls loadArrivals, which sends a Volley GET to the
 * station arrival service and parses the XML reply into BusArrivalList rows on the main thread.
 * ArrivalLoadTask then adds route name, type and direction from the base info database in the
 * background, sorts by the user's stored order and hands the list to the adapter. onPause cancels
 * a task that is still running.
 */
package com.galvedex.busrogg.widget;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRIntroActivity;
import com.galvedex.busrogg.adapter.BusArrivalAdapter;
import com.galvedex.busrogg.binding.StopInfoBinding;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.model.BusArrivalList;
import com.galvedex.busrogg.model.InfoBusArrival;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.PrefsHelper;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BSRWidgetDialogActivity extends AppCompatActivity implements View.OnClickListener {

	private CommonAppMgr appManager;
	private PrefsHelper preferences;
	private BusArrivalAdapter adapter;
	/**
	 * Keeps the most recent task so onPause can cancel it.
	 */
	private ArrivalLoadTask arrivalTask;
	private BaseInfoDatabase dbHelper;

	private StopInfoBinding binding;

	private void startArrivalTask(ArrayList<BusArrivalList> arrivalList) {
		// An AsyncTask instance can run only once, so each load creates a new task.
		arrivalTask = new ArrivalLoadTask(arrivalList);
		arrivalTask.execute();
	}

	private void initButtons() {
		Button runAppButton = findViewById(R.id.btn_run_app);
		Button cancelButton = findViewById(R.id.btn_close);
		ImageButton reloadButton = findViewById(R.id.ib_reload);

		runAppButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);

		ArrayList<InfoBusArrival> items = new ArrayList<>();
		adapter = new BusArrivalAdapter(this, items);
		// Starts empty; onPostExecute replaces its items with the sorted arrivals.
		binding.infoListView.setAdapter(adapter);
	}

	private void initAd() {
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		binding.adViewContainer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdSize(appManager.getAdSize(this));
		adView.loadAd(adRequest);
	}

	private void bindStationInfo() {
		String stName = getIntent().getStringExtra("stName");
		// The mobileNo extra holds the stop's ARS number, shown in dashed form.
		String arsId = getIntent().getStringExtra("mobileNo");

		binding.stationNameText.setText(stName);
		binding.arsIdText.setText(appManager.formatDashed(arsId));
	}

	public void loadArrivals(String stationId) {
		HashMap<String, String> urlParams = new HashMap<>();
		urlParams.put("stationId", stationId);

		// Only the service path and the stationId parameter are given here; buildApiUrl forms the
		// full request URL.
		String url = appManager.buildApiUrl(this, "/busarrivalservice/station", urlParams);
		// Filled inside onResponse and then handed to the task; each call builds a new list, so a
		// reload never changes a list an earlier task is still reading.
		final ArrayList<BusArrivalList> arrivalList = new ArrayList<>();

		// Hidden again in both the response and the error listener.
		binding.loadingProgress.setVisibility(View.VISIBLE);

		Request<String> request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							try {
								InputSource is = new InputSource(new StringReader(response));
								DocumentBuilder builder = DocumentBuilderFactory.newInstance()
										.newDocumentBuilder();
								Document doc = builder.parse(is);
								XPath xpath = XPathFactory.newInstance().newXPath();
								XPathExpression expr = xpath.compile("//resultCode");
								// If the reply has no resultCode element this node is null, and
								// the exception lands in the catch below, which shows the server
								// error toast.
								Node resultCodeNode = (Node) expr.evaluate(doc, XPathConstants.NODE);

								// Result code "4" is shown to the user as "no information for this
								// stop" before the screen closes.
								if (resultCodeNode.getTextContent().equals("4")) {
									Toast.makeText(getApplicationContext(),
											"해당 정류소의 정보가 없습니다.", Toast.LENGTH_SHORT).show();
									finish();
								}

								expr = xpath.compile("//busArrivalList");
								NodeList nodes = (NodeList) expr.evaluate(doc,
										XPathConstants.NODESET);

								int listCount = nodes.getLength();

								for (int i = 0; i < listCount; i++) {
									Node child = nodes.item(i);
									// Child nodes include whitespace text nodes; their name
									// "#text" matches no tag below, so they are skipped.
									NodeList subChilds = child.getChildNodes();
									BusArrivalList arrival = new BusArrivalList();

									int subCount = subChilds.getLength();

									for (int j = 0; j < subCount; j++) {
										Node subChild = subChilds.item(j);
										String tag = subChild.getNodeName();

										if (tag.equals("delayYn1")) {
											arrival.setDelayYn1(subChild.getTextContent());
										} else if (tag.equals("delayYn2")) {
											arrival.setDelayYn2(subChild.getTextContent());
										} else if (tag.equals("drvEnd")) {
											arrival.setDrvEnd(subChild.getTextContent());
										} else if (tag.equals("flag")) {
											arrival.setFlag(subChild.getTextContent());
										} else if (tag.equals("locationNo1")) {
											arrival.setLocationNo1(subChild.getTextContent());
										} else if (tag.equals("locationNo2")) {
											arrival.setLocationNo2(subChild.getTextContent());
										} else if (tag.equals("lowPlate1")) {
											arrival.setLowPlate1(subChild.getTextContent());
										} else if (tag.equals("lowPlate2")) {
											arrival.setLowPlate2(subChild.getTextContent());
										} else if (tag.equals("plateNo1")) {
											arrival.setPlateNo1(subChild.getTextContent());
										} else if (tag.equals("plateNo2")) {
											arrival.setPlateNo2(subChild.getTextContent());
										} else if (tag.equals("predictTime1")) {
											arrival.setPredictTime1(subChild.getTextContent());
										} else if (tag.equals("predictTime2")) {
											arrival.setPredictTime2(subChild.getTextContent());
										} else if (tag.equals("remainSeatCnt1")) {
											arrival.setRemainSeatCnt1(subChild.getTextContent());
										} else if (tag.equals("remainSeatCnt2")) {
											arrival.setRemainSeatCnt2(subChild.getTextContent());
										} else if (tag.equals("routeId")) {
											arrival.setRouteId(subChild.getTextContent());
										} else if (tag.equals("staOrder")) {
											arrival.setStaOrder(subChild.getTextContent());
										} else if (tag.equals("stationId")) {
											arrival.setStationId(subChild.getTextContent());
										}
									}

									// One row is added per busArrivalList element even when some
									// tags are missing; the fields for those tags stay unset.
									arrivalList.add(arrival);
								}

								startArrivalTask(arrivalList);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										getString(R.string.msg_server_error), Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									getString(R.string.msg_server_error), Toast.LENGTH_LONG)
									.show();
						}

						// Reached after both the parse path and the null-response path, hiding the
						// spinner shown before the request.
						binding.loadingProgress.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DebugLog.logDebug("test", "error : " + error.getMessage());
				Toast.makeText(getApplicationContext(),
						getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
				binding.loadingProgress.setVisibility(View.GONE);
			}
		}) {

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// Decodes the body as UTF-8 whatever charset the response headers give, so the
					// Korean text in the XML is kept intact.
					String utf8String = new String(response.data, "UTF-8");
					return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}
		};

		// Creates the request queue shared through CommonAppMgr on first use; later loads from any
		// screen reuse it.
		if (CommonAppMgr.requestQueue == null) {
			CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		// 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 30
		// seconds; caching is off so each reload asks the server again.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);

		CommonAppMgr.requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_run_app) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClass(getApplicationContext(), BSRIntroActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
			// Finishes so this dialog is not left on top of the app that was just launched.
			finish();
		} else if (id == R.id.btn_close) {
			finish();
		} else if (id == R.id.ib_reload) {
			// Reload uses the same stationId extra the widget's intent supplied.
			Intent intent = getIntent();
			String stationId = intent.getStringExtra("stationId");

			loadArrivals(stationId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_widget_dialog);

		appManager = (CommonAppMgr) getApplicationContext();
		preferences = new PrefsHelper(this);
		dbHelper = appManager.getBaseInfoDatabase();

		initButtons();
		initAd();

		bindStationInfo();
	}

	@Override
	protected void onPause() {
		if (arrivalTask != null) {
			if (arrivalTask.getStatus() == AsyncTask.Status.RUNNING) {
				// With cancel(true), onCancelled runs instead of onPostExecute, so a list that
				// finishes after the screen pauses is not applied to the adapter.
				arrivalTask.cancel(true);
			}
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		String stationId = intent.getStringExtra("stationId");

		// Loading in onResume and not onCreate refreshes the arrivals each time the dialog comes
		// back to the front.
		loadArrivals(stationId);
	}

	public class ArrivalLoadTask extends
			AsyncTask<Void, Void, ArrayList<InfoBusArrival>> {

		private ArrayList<BusArrivalList> sourceList;

		public ArrivalLoadTask(ArrayList<BusArrivalList> arrivalList) {
			sourceList = arrivalList;
		}

		@Override
		protected ArrayList<InfoBusArrival> doInBackground(Void... params) {
			ArrayList<InfoBusArrival> infoArrivals = new ArrayList<>();

			// Runs on a background thread and only reads sourceList, which the main thread no
			// longer touches after the hand-off.
			for (BusArrivalList busArrival : sourceList) {
				InfoBusArrival arrival = new InfoBusArrival();

				arrival.setStationId(busArrival.getStationId());
				arrival.setRouteId(busArrival.getRouteId());
				arrival.setFlag(busArrival.getFlag());
				arrival.setPredictTime1(busArrival.getPredictTime1());
				arrival.setPredictTime2(busArrival.getPredictTime2());
				arrival.setLowPlate1(busArrival.getLowPlate1());
				arrival.setLowPlate2(busArrival.getLowPlate2());
				arrival.setLocationNo1(busArrival.getLocationNo1());
				arrival.setLocationNo2(busArrival.getLocationNo2());
				arrival.setRemainSeatCnt1(busArrival.getRemainSeatCnt1());
				arrival.setRemainSeatCnt2(busArrival.getRemainSeatCnt2());
				arrival.setStaOrder(busArrival.getStaOrder());

				// The fields are read without moving the cursor, so this relies on
				// getStationRouteInfo returning a cursor already on its first row; with no row,
				// the route name, type and direction stay unset.
				Cursor routeInfoCursor = dbHelper.getStationRouteInfo(busArrival.getStationId(),
						busArrival.getRouteId());
				if (routeInfoCursor.getCount() > 0) {
					String rtNm = routeInfoCursor.getString(routeInfoCursor.getColumnIndex("ROUTE_NM"));
					String updown = routeInfoCursor.getString(routeInfoCursor.getColumnIndex("UPDOWN"));
					String rtTp = routeInfoCursor.getString(routeInfoCursor.getColumnIndex("ROUTE_TP"));
					String stStaNm = routeInfoCursor.getString(routeInfoCursor.getColumnIndex("ST_STA_NM"));
					String edStaNm = routeInfoCursor.getString(routeInfoCursor.getColumnIndex("ED_STA_NM"));

					arrival.setRouteNm(rtNm);
					arrival.setUpdown(updown);
					arrival.setRouteTp(rtTp);

					// When UPDOWN is "정" the direction label is the route's end stop name
					// ED_STA_NM; any other value uses the start stop name ST_STA_NM.
					if (updown.equals("정")) {
						arrival.setBusDirection(edStaNm);
					} else {
						arrival.setBusDirection(stStaNm);
					}
				}
				routeInfoCursor.close();

				infoArrivals.add(arrival);
			}

			// 도착정보 소팅 설정값 가져오기 (Default: sort_route)
			String sortMethod = preferences.getStringPref("arrival_list_order",
					getString(R.string.text_sort_route));

			// Any stored value other than the time label, including the default route label, falls
			// through to route order.
			if (sortMethod.equals(getString(R.string.text_sort_time))) {
				// 도착예정순
				Collections.sort(infoArrivals, new Comparator<InfoBusArrival>() {
					@Override
					public int compare(InfoBusArrival arr1, InfoBusArrival arr2) {
						int predictTime1 = Integer.parseInt(arr1.getPredictTime1());
						int predictTime2 = Integer.parseInt(arr2.getPredictTime1());

						// A prediction of -1 becomes 1000 so those buses sort after every real
						// prediction; e.g. 5, -1, 3 sorts to 3, 5, -1.
						if (predictTime1 == -1) {
							predictTime1 = 1000;
						}

						if (predictTime2 == -1) {
							predictTime2 = 1000;
						}

						if (predictTime1 < predictTime2) {
							return -1;
						} else if (predictTime1 == predictTime2) {
							return 0;
						} else {
							return 1;
						}
					}
				});
			} else {
				// 노선순
				Collections.sort(infoArrivals, new Comparator<InfoBusArrival>() {
					@Override
					public int compare(InfoBusArrival arr1, InfoBusArrival arr2) {
						// compare routeTp first
						if (arr1.getRouteTp().equals(arr2.getRouteTp())) {
							// then compare routeNm
							return arr1.getRouteNm().compareTo(arr2.getRouteNm());
						} else {
							// Route type is compared first and then route name, both as plain
							// strings, so "10" sorts before "9".
							return arr1.getRouteTp().compareTo(arr2.getRouteTp());
						}
					}
				});
			}

			return infoArrivals;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(ArrayList<InfoBusArrival> result) {
			super.onPostExecute(result);

			if (result != null) {
				// Runs on the main thread, so the adapter is only updated there.
				adapter.setItems(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
