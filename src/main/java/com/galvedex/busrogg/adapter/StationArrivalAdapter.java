/*
 * Feeds a RecyclerView that shows a station's bus arrivals, with an air-quality panel at position
 * 0, a sort bar with the update time at position 1, arrival rows in between and a footer row at
 * the end. setArrivals inserts three empty InfoBusArrival placeholders into the list it is given
 * so that these fixed slots exist. getItemViewType maps each position to a type code from 1 to 4,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills each holder
 * according to its class. The air-quality data and the sort order are read from PrefsHelper. Click
 * handlers cast the context to BSRBusStationArrivalActivity to request permission, scroll, read
 * the station name or refresh.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusInfoActivity;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.activity.BSRDestinationSelectActivity;
import com.galvedex.busrogg.binding.StationAirBinding;
import com.galvedex.busrogg.binding.StationArrivalBinding;
import com.galvedex.busrogg.binding.ItemStationFooterBinding;
import com.galvedex.busrogg.binding.StationSortBinding;
import com.galvedex.busrogg.model.InfoBusArrival;
import com.galvedex.busrogg.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StationArrivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Application object cast in the constructor, used for the location-permission check and for
     * formatting the update time on the sort row.
     */
    private CommonAppMgr appMgr;
    /**
     * Used for strings, colours, toasts and starting activities, and cast to
     * BSRBusStationArrivalActivity by several click handlers, so it must be that activity whenever
     * those handlers run.
     */
    private Context context;
    /**
     * Once setArrivals has run, indexes 0, 1 and size-1 are placeholders, and the real arrivals
     * occupy indexes 2 through size-2.
     */
    private ArrayList<InfoBusArrival> arrivals;

    /**
     * Source of the air_info_use flag, the stored air_info JSON and the arrival_list_order
     * setting.
     */
    private PrefsHelper prefs;

    /**
     * Stores the list exactly as given and inserts no placeholders, so the first two entries and
     * the last entry of this list are bound as the air, sort and footer rows.
     */
    public StationArrivalAdapter(Context context, ArrayList<InfoBusArrival> arrivals) {
        appMgr = (CommonAppMgr) context.getApplicationContext();
        this.context = context;
        prefs = new PrefsHelper(context);
        this.arrivals = arrivals;
    }

    /**
     * For a padded list with no real arrivals (size 3), only position 2 is last. Positions 0 and 1
     * are tested first in getItemViewType, so in a list of one or two items they never become the
     * footer.
     */
    private boolean isLastPosition(int position) {
        return position == arrivals.size() - 1;
    }

    /**
     * Inserts into the caller's own list: two placeholders at the front and one at the end. For
     * example, 4 real arrivals become positions 2 to 5 of a list of size 7. Passing the same list
     * again adds three more placeholders, and every row is then redrawn.
     */
    public void setArrivals(ArrayList<InfoBusArrival> arrivals) {
        this.arrivals = arrivals;
        arrivals.add(0, new InfoBusArrival());
        arrivals.add(1, new InfoBusArrival());
        arrivals.add(new InfoBusArrival());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrivals.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 3; // air
        } else if (position == 1) {
            return 4; // sort
        } else if (isLastPosition(position)) {
            return 2; // footer
        } else {
            return 1; // item
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        if (rawHolder instanceof ArrivalViewHolder) {
            ArrivalViewHolder holder = (ArrivalViewHolder) rawHolder;

            final InfoBusArrival arrival = arrivals.get(position);
            // The route id, name, type and staOrder values are final because the anonymous click
            // listeners below capture them.
            final String busRouteId = arrival.getRouteId();
            final String busRouteNm = arrival.getRouteNm();
            final String busRouteType = arrival.getRouteTp();
            String busFlag = arrival.getFlag();
            String predictTime1 = arrival.getPredictTime1();
            String predictTime2 = arrival.getPredictTime2();
            String lowPlate1 = arrival.getLowPlate1();
            arrival.getLowPlate2();
            String locNo1 = arrival.getLocationNo1();
            String locNo2 = arrival.getLocationNo2();
            String updown = arrival.getUpdown();
            final String staOrder = arrival.getStaOrder();
            String remainSeat1 = arrival.getRemainSeatCnt1();
            String remainSeat2 = arrival.getRemainSeatCnt2();
            String busDirection = arrival.getBusDirection();

            holder.binding.routeNameText.setText(busRouteNm);

            // RUN and PASS show a computed time, STOP and WAIT show fixed labels, and an empty
            // flag clears the first line. Any other flag leaves firstArrivalText with whatever it
            // already held.
            if (busFlag.equals("RUN") || busFlag.equals("PASS")) {
                try {
                    // A predicted time under 2 minutes, such as "1", shows the bold 곧 도착 label. A
                    // value of "7" with locNo1 "3" gives "7분 후 [3번째 전]". An empty predictTime1
                    // skips the parse and takes the else branch, while a non-numeric value throws
                    // NumberFormatException, which is caught below.
                    if (!predictTime1.equals("") && Integer.parseInt(predictTime1) < 2) {
                        holder.binding.firstArrivalText.setText("곧 도착");
                        holder.binding.firstArrivalText.setTypeface(null, Typeface.BOLD);
                    } else {
                        holder.binding.firstArrivalText.setText(predictTime1 + "분 후 [" + locNo1 + "번째 전]");
                        holder.binding.firstArrivalText.setTypeface(null, Typeface.NORMAL);
                    }
                } catch (Exception e) {
                    // The error is logged and a short toast is shown, and firstArrivalText keeps
                    // its previous content.
                    e.printStackTrace();
                    Toast.makeText(context, "도착 정보 오류", Toast.LENGTH_SHORT).show();
                }

            } else if (busFlag.equals("STOP")) {
                holder.binding.firstArrivalText.setText("운행종료");
                holder.binding.firstArrivalText.setTypeface(null, Typeface.NORMAL);

            } else if (busFlag.equals("WAIT")) {
                holder.binding.firstArrivalText.setText("출발대기");
                holder.binding.firstArrivalText.setTypeface(null, Typeface.NORMAL);

            } else if (busFlag.equals("")) {
                holder.binding.firstArrivalText.setText("");
                // The lowPlateText set here is replaced further down whenever lowPlate1 is "0" or
                // "1".
                holder.binding.lowPlateText.setText("도착정보 없음");
                holder.binding.secondArrivalText.setText("도착정보 없음");
            }

            // The indicator depends on the text already in firstArrivalText, so it is visible only
            // while that view holds exactly 곧 도착.
            if (holder.binding.firstArrivalText.getText().toString().equals("곧 도착")) {
                holder.binding.arrivingSoonView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.arrivingSoonView.setVisibility(View.GONE);
            }

            // Only "정" and "역" set a direction label; any other value leaves directionText
            // unchanged.
            if (updown.equals("정")) {
                holder.binding.directionText.setText("[상행] " + busDirection + " 방향");

            } else if (updown.equals("역")) {
                holder.binding.directionText.setText("[하행] " + busDirection + " 방향");
            }

            // Values other than "0" and "1" leave lowPlateText as it was.
            if (lowPlate1.equals("0")) {
                holder.binding.lowPlateText.setText("일반버스");

            } else if (lowPlate1.equals("1")) {
                holder.binding.lowPlateText.setText("저상버스");
            }

            // A seat count is shown only when it is above zero, so "12" gives " / 12석 남음" while ""
            // or "0" clears the text. This parse sits outside the try block, so a non-numeric
            // value throws out of onBindViewHolder.
            if (!remainSeat1.equals("") && Integer.parseInt(remainSeat1) > 0) {
                holder.binding.firstRemainSeatText.setText(" / " + remainSeat1 + "석 남음");
            } else {
                holder.binding.firstRemainSeatText.setText("");
            }

            if (!remainSeat2.equals("") && Integer.parseInt(remainSeat2) > 0) {
                holder.binding.secondRemainSeatText.setText(" / " + remainSeat2 + "석 남음");
            } else {
                holder.binding.secondRemainSeatText.setText("");
            }

            // If either field is empty, the second line shows the no-info text; otherwise it uses
            // the same format as the first arrival.
            if (predictTime2.equals("") || locNo2.equals("")) {
                holder.binding.secondArrivalText.setText("도착정보 없음");
            } else {
                holder.binding.secondArrivalText.setText(predictTime2 + "분 후 [" + locNo2 + "번째 전]");
            }

            // Each listed route type code applies one colour resource to the colour strip, the
            // divider line, the route name and the direction text. Codes 14 and 16 reuse
            // colorBg11, code 15 reuses colorBg13, and any unlisted code falls back to colorBg00.
            if (busRouteType.equals("11")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg11);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg11);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));

            } else if (busRouteType.equals("12")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg12);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg12);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg12));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg12));

            } else if (busRouteType.equals("13")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg13);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg13);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));

            } else if (busRouteType.equals("14")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg11);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg11);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));

            } else if (busRouteType.equals("15")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg13);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg13);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));

            } else if (busRouteType.equals("16")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg11);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg11);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));

            } else if (busRouteType.equals("21")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg21);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg21);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg21));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg21));

            } else if (busRouteType.equals("22")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg22);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg22);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg22));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg22));

            } else if (busRouteType.equals("23")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg23);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg23);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg23));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg23));

            } else if (busRouteType.equals("30")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg30);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg30);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg30));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg30));

            } else if (busRouteType.equals("41")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg41);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg41);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg41));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg41));

            } else if (busRouteType.equals("42")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg42);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg42);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg42));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg42));

            } else if (busRouteType.equals("43")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg43);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg43);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg43));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg43));

            } else if (busRouteType.equals("51")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg51);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg51);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg51));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg51));

            } else if (busRouteType.equals("52")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg52);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg52);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg52));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg52));

            } else if (busRouteType.equals("53")) {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg53);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg53);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg53));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg53));

            } else {
                holder.binding.routeColorView.setBackgroundResource(R.color.colorBg00);
                holder.binding.routeColorLine.setBackgroundResource(R.color.colorBg00);
                holder.binding.routeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg00));
                holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorBg00));
            }

            // Opens the route detail screen, passing the route id, name and type, plus this stop's
            // order under the key staOrd.
            holder.binding.routeInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BSRBusInfoActivity.class);
                    intent.putExtra("busRouteId", busRouteId);
                    intent.putExtra("busRouteNm", busRouteNm);
                    intent.putExtra("busRouteType", busRouteType);
                    intent.putExtra("staOrd", staOrder);
                    context.startActivity(intent);
                }
            });

            holder.binding.destinationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When location permission is denied, asks the host activity to request it
                    // instead of navigating. Otherwise it opens destination selection with the
                    // same extras as the route-info click, plus the station name read from the
                    // activity.
                    if (appMgr.isLocationPermissionDenied()) {
                        ((BSRBusStationArrivalActivity) context).requestLocationPermission();
                    } else {
                        String stName = ((BSRBusStationArrivalActivity) context).getStationName();
                        Intent intent = new Intent(context, BSRDestinationSelectActivity.class);
                        intent.putExtra("busRouteId", busRouteId);
                        intent.putExtra("busRouteNm", busRouteNm);
                        intent.putExtra("busRouteType", busRouteType);
                        intent.putExtra("staOrd", staOrder);
                        intent.putExtra("stName", stName);
                        context.startActivity(intent);
                    }
                }
            });

        } else if (rawHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) rawHolder;

            // The size includes the three placeholders, so the button appears only when there are
            // at least two real arrivals; for example, 2 arrivals give a size of 5.
            if (arrivals.size() > 4) {
                holder.binding.footerButton.setVisibility(View.VISIBLE);
                // scrollToTop is called on the host activity, so this click requires the context
                // to be BSRBusStationArrivalActivity.
                holder.binding.footerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BSRBusStationArrivalActivity) context).scrollToTop();
                    }
                });
            } else {
                holder.binding.footerButton.setVisibility(View.GONE);
            }

        } else if (rawHolder instanceof AirViewHolder) {
            final AirViewHolder holder = (AirViewHolder) rawHolder;

            // The panel is shown unless the air_info_use preference is false, and it defaults to
            // true when the preference is absent.
            if (prefs.getBooleanPref("air_info_use", true)) {
                holder.binding.airInfoLayout.setVisibility(View.VISIBLE);

                // Any failure in this block is caught below and hides the whole panel. Examples
                // are an empty or unparsable stored JSON string, a missing key, or a value that is
                // not a number.
                try {
                    Gson gson = new Gson();
                    String json = prefs.getStringPref("air_info", "");
                    // The values in the raw map are converted through toString and
                    // Double.parseDouble, so they may arrive as JSON numbers or as numeric
                    // strings. A missing key makes toString throw NullPointerException.
                    Map map = gson.fromJson(json, new HashMap().getClass());
                    // A missing checkTime key throws here and hides the panel.
                    map.get("checkTime").toString();
                    String dataTime = map.get("dataTime").toString();
                    String pm10Str = map.get("pm10").toString();
                    String pm25Str = map.get("pm25").toString();
                    String o3Str = map.get("o3").toString();
                    // pm10 is graded by the chain below: above 150 is very bad, above 80 bad,
                    // above 30 normal and above 0 good. A value of 0 or less shows the error label
                    // in red on a white card, and a value of 45, for example, is graded normal.
                    double pm10 = Double.parseDouble(pm10Str);
                    // pm25 is graded the same way with thresholds of 75, 35 and 15, so 20 is
                    // normal and 0 shows the error state.
                    double pm25 = Double.parseDouble(pm25Str);
                    // An o3 value that is not a number throws here and hides the panel, although
                    // only pm10 and pm25 set the cards.
                    Double.parseDouble(o3Str);

                    holder.binding.dataTimeText.setText(dataTime + " 현재 / 제공 한국환경공단");

                    // Pm10
                    if (pm10 > 150) {
                        holder.binding.pm10StatusText.setText(R.string.air_very_bad);
                        holder.binding.pm10StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm10LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm10Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirVeryBad));
                    } else if (pm10 > 80) {
                        holder.binding.pm10StatusText.setText(R.string.air_bad);
                        holder.binding.pm10StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm10LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm10Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirBad));
                    } else if (pm10 > 30) {
                        holder.binding.pm10StatusText.setText(R.string.air_normal);
                        holder.binding.pm10StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm10LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm10Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirNormal));
                    } else if (pm10 > 0) {
                        holder.binding.pm10StatusText.setText(R.string.air_good);
                        holder.binding.pm10StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm10LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm10Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirGood));
                    } else {
                        holder.binding.pm10StatusText.setText(R.string.air_error);
                        holder.binding.pm10StatusText.setTextColor(Color.RED);
                        holder.binding.pm10LabelText.setTextColor(Color.DKGRAY);
                        holder.binding.pm10Card.setCardBackgroundColor(Color.WHITE);
                    }

                    // Pm25
                    if (pm25 > 75) {
                        holder.binding.pm25StatusText.setText(R.string.air_very_bad);
                        holder.binding.pm25StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm25LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm25Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirVeryBad));
                    } else if (pm25 > 35) {
                        holder.binding.pm25StatusText.setText(R.string.air_bad);
                        holder.binding.pm25StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm25LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm25Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirBad));
                    } else if (pm25 > 15) {
                        holder.binding.pm25StatusText.setText(R.string.air_normal);
                        holder.binding.pm25StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm25LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm25Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirNormal));
                    } else if (pm25 > 0) {
                        holder.binding.pm25StatusText.setText(R.string.air_good);
                        holder.binding.pm25StatusText.setTextColor(Color.WHITE);
                        holder.binding.pm25LabelText.setTextColor(Color.WHITE);
                        holder.binding.pm25Card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAirGood));
                    } else {
                        holder.binding.pm25StatusText.setText(R.string.air_error);
                        holder.binding.pm25StatusText.setTextColor(Color.RED);
                        holder.binding.pm25LabelText.setTextColor(Color.DKGRAY);
                        holder.binding.pm25Card.setCardBackgroundColor(Color.WHITE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error is logged and the entire air panel is hidden.
                    holder.binding.airInfoLayout.setVisibility(View.GONE);
                }

            } else {
                holder.binding.airInfoLayout.setVisibility(View.GONE);
            }

        } else if (rawHolder instanceof SortViewHolder) {
            final SortViewHolder holder = (SortViewHolder) rawHolder;
            // The time is stamped when the row is bound and formatted by the app manager with this
            // hour/minute/second pattern.
            String timeText = appMgr.getCurrentDate("HH시 mm분 ss초");
            holder.binding.updateTimeText.setText(timeText);
            // The stored value is the displayed label string itself, and the route-sort label is
            // used when nothing has been stored.
            final String sortOrder = prefs.getStringPref("arrival_list_order", context.getString(R.string.text_sort_route));
            holder.binding.sortOrderText.setText(sortOrder);

            holder.binding.sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between the two sort labels based on the value captured at bind
                    // time. A stored value that matches neither label is left unchanged, but the
                    // activity is still asked to refresh.
                    if (sortOrder.equals(context.getString(R.string.text_sort_route))) {
                        prefs.putStringPref("arrival_list_order", context.getString(R.string.text_sort_time));
                    } else if (sortOrder.equals(context.getString(R.string.text_sort_time))) {
                        prefs.putStringPref("arrival_list_order", context.getString(R.string.text_sort_route));
                    }
                    ((BSRBusStationArrivalActivity) context).refreshArrivals();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            StationArrivalBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_station_arrival, parent, false);
            return new ArrivalViewHolder(binding);

        } else if (viewType == 3) {
            StationAirBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_station_air, parent, false);
            return new AirViewHolder(binding);

        } else if (viewType == 4) {
            StationSortBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_station_sort, parent, false);
            return new SortViewHolder(binding);

        } else if (viewType == 2) {
            ItemStationFooterBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_station_footer, parent, false);
            return new FooterViewHolder(binding);
        }
        return null;
    }

    /**
     * Holder for an arrival row; its binding is public so that onBindViewHolder can reach the
     * row's views.
     */
    public static class ArrivalViewHolder extends RecyclerView.ViewHolder {
        public StationArrivalBinding binding;

        public ArrivalViewHolder(StationArrivalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the air-quality panel at position 0.
     */
    public static class AirViewHolder extends RecyclerView.ViewHolder {
        public StationAirBinding binding;

        public AirViewHolder(StationAirBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the sort bar at position 1.
     */
    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public StationSortBinding binding;

        public SortViewHolder(StationSortBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the footer row at the last position.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ItemStationFooterBinding binding;

        public FooterViewHolder(ItemStationFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
