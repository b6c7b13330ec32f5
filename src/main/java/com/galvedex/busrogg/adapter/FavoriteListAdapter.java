/*
 * Binds a mixed list of saved favorites (bus stops, bus routes, subway lines and subway stations)
 * into rows of one shared layout, showing one of four sub-layouts per row according to the item's
 * dataType code. Tapping a row opens the matching arrival or info screen through an Intent built
 * from the item's fields. Delete and memo buttons pass the item's _ID to the FavoriteListFragment
 * controller, which handles confirmation and memo editing. Drag reordering comes in through the
 * SwipeListener callback onMoved, which asks the controller to persist the swap and then exchanges
 * orderNum values and list positions. Row ids come from each item's _ID, so RecyclerView can
 * follow rows while they move.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusInfoActivity;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.activity.BSRSubwayArrivalActivity;
import com.galvedex.busrogg.activity.BSRSubwayStationListActivity;
import com.galvedex.busrogg.fragment.FavoriteListFragment;
import com.galvedex.busrogg.model.FavoriteItem;
import com.galvedex.busrogg.swipe.SwipeListener;
import com.galvedex.busrogg.util.SubwayUtil;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ViewHolder> implements SwipeListener {

	private Context context;
	private CommonAppMgr appMgr;
	private FavoriteListFragment controller;
	/**
	 * Stored by reference, not copied, so the in-place swaps in onMoved also reorder the list the
	 * caller passed in.
	 */
	private ArrayList<FavoriteItem> items;
	/**
	 * Used only by the two subway row kinds, to turn the code stored in arsId into a line name and
	 * background colors.
	 */
	private SubwayUtil subwayUtil;

	/**
	 * Holds the views of all four row kinds because every row inflates the same layout and binding
	 * only toggles which sub-layout is visible.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout rowLayout;
		public LinearLayout stationLayout;
		public LinearLayout busLayout;
		public LinearLayout subwayLineLayout;
		public LinearLayout subwayStationLayout;
		public TextView stationNameText;
		public TextView mobileNoText;
		public TextView routeNameText;
		public TextView routeTypeText;
		public TextView stationMemoText;
		public TextView busMemoText;
		public TextView subwayLineText;
		public TextView subwayStationLineText;
		public TextView subwayStationNameText;
		public ImageButton deleteSubwayLineButton;
		public ImageButton deleteSubwayStationButton;
		public ImageButton deleteStationButton;
		public ImageButton deleteBusButton;
		public ImageButton stationMemoButton;
		public ImageButton busMemoButton;
		public ViewHolder(View v) {
			super(v);
			rowLayout = v.findViewById(R.id.ll_row);
			stationLayout = v.findViewById(R.id.ll_station);
			busLayout = v.findViewById(R.id.ll_bus);
			subwayLineLayout = v.findViewById(R.id.ll_subway_line);
			subwayStationLayout = v.findViewById(R.id.ll_subway_station);
			stationNameText = v.findViewById(R.id.tv_station_name);
			mobileNoText = v.findViewById(R.id.tv_mobile_no);
			routeNameText = v.findViewById(R.id.tv_route_name);
			routeTypeText = v.findViewById(R.id.tv_route_type);
			stationMemoText = v.findViewById(R.id.tv_memo_st);
			busMemoText = v.findViewById(R.id.tv_memo_bus);
			subwayLineText = v.findViewById(R.id.tv_subway_line);
			subwayStationLineText = v.findViewById(R.id.tv_subway_station_line);
			subwayStationNameText = v.findViewById(R.id.tv_subway_station_name);
			deleteSubwayLineButton = v.findViewById(R.id.ib_delete_sw_line);
			deleteSubwayStationButton = v.findViewById(R.id.ib_delete_sw_station);
			deleteStationButton = v.findViewById(R.id.ib_delete_st);
			deleteBusButton = v.findViewById(R.id.ib_delete_bus);
			stationMemoButton = v.findViewById(R.id.ib_memo_st);
			busMemoButton = v.findViewById(R.id.ib_memo_bus);
		}
	}

	public FavoriteListAdapter(Context ctx, FavoriteListFragment con, ArrayList<FavoriteItem> data) {
		context = ctx;
		// The application object must be a CommonAppMgr or this cast throws ClassCastException; it
		// supplies formatDashed for stop numbers.
		appMgr = (CommonAppMgr)ctx.getApplicationContext();
		controller = con;
		items = data;
		subwayUtil = new SubwayUtil(ctx);
		// Stable ids let RecyclerView match rows by _ID across notifyItemMoved. This has to be set
		// before the adapter gets observers, which is why it happens in the constructor.
		setHasStableIds(true);
	}

	/**
	 * Shared by every row. Returning true consumes the long press, so the hint toast shows and no
	 * click fires afterwards.
	 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			Toast.makeText(context, "드래그하여 순서를 변경할 수 있습니다.", Toast.LENGTH_SHORT).show();
			return true;
		}
	};

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_favorite_list, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final FavoriteItem item = items.get(position);
		String dataType = item.dataType;
		final int id = item._ID;
		final String stationId = item.stationId;
		final String stationName = item.stationName;
		final String arsId = item.arsId;
		final String busRouteId = item.busRouteId;
		final String busRouteName = item.busRouteName;
		final String busRouteType = item.busRouteType;
		final String memoDesc = item.memoDesc;

		// dataType and memoDesc must be non-null, because equals is called on them directly.
		if (dataType.equals("ST")) {
			holder.stationLayout.setVisibility(View.VISIBLE);
			holder.busLayout.setVisibility(View.GONE);
			holder.subwayLineLayout.setVisibility(View.GONE);
			holder.subwayStationLayout.setVisibility(View.GONE);
			holder.stationNameText.setText(stationName);
			holder.mobileNoText.setText(appMgr.formatDashed(arsId));
			// White is set explicitly because a recycled holder may still carry a bus route color
			// or a subway background.
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.stationMemoText.setTextColor(Color.parseColor("#000000"));
			// An empty memo hides the memo line instead of leaving a blank gap.
			if (!memoDesc.equals("")) {
				holder.stationMemoText.setText(memoDesc);
				holder.stationMemoText.setVisibility(View.VISIBLE);
			} else {
				holder.stationMemoText.setVisibility(View.GONE);
			}

			holder.stationLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent stationArrIntent = new Intent(context, BSRBusStationArrivalActivity.class);
					stationArrIntent.putExtra("stationId", stationId);
					stationArrIntent.putExtra("stName", stationName);
					stationArrIntent.putExtra("mobileNo", arsId);
					context.startActivity(stationArrIntent);
				}
			});
			holder.stationLayout.setOnLongClickListener(longClickListener);
			// Clears any row-level click left by an earlier subway bind, so only taps on
			// stationLayout open the arrival screen.
			holder.rowLayout.setOnClickListener(null);
			holder.deleteStationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The station name is passed only as the label for the controller's
					// confirmation. The row is identified by id.
					controller.confirmDelete(id, stationName);
				}
			});
			holder.stationMemoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.showMemoDialog(id, memoDesc);
				}
			});
		} else if (dataType.equals("BS")) {
			holder.stationLayout.setVisibility(View.GONE);
			holder.busLayout.setVisibility(View.VISIBLE);
			holder.subwayLineLayout.setVisibility(View.GONE);
			holder.subwayStationLayout.setVisibility(View.GONE);
			holder.routeNameText.setText(busRouteName);
			// Bus memo text is white because it is drawn on the route-type color applied below,
			// not on white.
			holder.busMemoText.setTextColor(Color.parseColor("#ffffff"));
			if (!memoDesc.equals("")) {
				holder.busMemoText.setText(memoDesc);
				holder.busMemoText.setVisibility(View.VISIBLE);
			} else {
				holder.busMemoText.setVisibility(View.GONE);
			}

			// The route type code selects both the row color and the label. Some codes share a
			// color: "14" and "16" reuse colorBg11, and "15" reuses colorBg13.
			if (busRouteType.equals("11")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg11);
				holder.routeTypeText.setText("[직행좌석형 시내버스]");
			} else if (busRouteType.equals("12")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg12);
				holder.routeTypeText.setText("[좌석형 시내버스]");
			} else if (busRouteType.equals("13")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg13);
				holder.routeTypeText.setText("[일반형 시내버스]");
			} else if (busRouteType.equals("14")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg11);
				holder.routeTypeText.setText("[광역급행형 시내버스]");
			} else if (busRouteType.equals("15")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg13);
				holder.routeTypeText.setText("[따복형 시내버스]");
			} else if (busRouteType.equals("16")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg11);
				holder.routeTypeText.setText("[경기순환버스]");
			} else if (busRouteType.equals("21")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg21);
				holder.routeTypeText.setText("[직행좌석형 농어촌버스]");
			} else if (busRouteType.equals("22")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg22);
				holder.routeTypeText.setText("[좌석형 농어촌버스]");
			} else if (busRouteType.equals("23")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg23);
				holder.routeTypeText.setText("[일반형 농어촌버스]");
			} else if (busRouteType.equals("30")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg30);
				holder.routeTypeText.setText("[마을버스]");
			} else if (busRouteType.equals("41")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg41);
				holder.routeTypeText.setText("[고속형 시외버스]");
			} else if (busRouteType.equals("42")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg42);
				holder.routeTypeText.setText("[좌석형 시외버스]");
			} else if (busRouteType.equals("43")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg43);
				holder.routeTypeText.setText("[일반형 시외버스]");
			} else if (busRouteType.equals("51")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg51);
				holder.routeTypeText.setText("[리무진형 공항버스]");
			} else if (busRouteType.equals("52")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg52);
				holder.routeTypeText.setText("[좌석형 공항버스]");
			} else if (busRouteType.equals("53")) {
				holder.rowLayout.setBackgroundResource(R.color.colorBg53);
				holder.routeTypeText.setText("[일반형 공항버스]");
			}

			// Passes the route id, name and type code to the route info screen.
			holder.busLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent busInfoIntent = new Intent(context, BSRBusInfoActivity.class);
					busInfoIntent.putExtra("busRouteId", busRouteId);
					busInfoIntent.putExtra("busRouteNm", busRouteName);
					busInfoIntent.putExtra("busRouteType", busRouteType);
					context.startActivity(busInfoIntent);
				}
			});
			holder.busLayout.setOnLongClickListener(longClickListener);
			// As in the station branch, clears a row-level click left by a subway bind, so only
			// taps on busLayout open the route info screen.
			holder.rowLayout.setOnClickListener(null);
			holder.deleteBusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.confirmDelete(id, busRouteName);
				}
			});
			holder.busMemoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.showMemoDialog(id, memoDesc);
				}
			});
		} else if (dataType.equals("SW_LINE")) {
			holder.stationLayout.setVisibility(View.GONE);
			holder.busLayout.setVisibility(View.GONE);
			holder.subwayLineLayout.setVisibility(View.VISIBLE);
			holder.subwayStationLayout.setVisibility(View.GONE);
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));

			// For subway rows, arsId holds the line code. It is final because the click listener
			// below also sends it as subway_id.
			final String lineName = subwayUtil.getLineName(arsId);
			holder.subwayLineText.setText(lineName);

			// Runs after the white reset, so any color that subwayUtil applies for this line code
			// wins.
			subwayUtil.applyFavoriteBackground(arsId, holder.rowLayout);

			// Subway rows take taps on the whole row rather than a sub-layout, replacing any
			// listener left by an earlier bind.
			holder.rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent subwayStationListIntent = new Intent(context, BSRSubwayStationListActivity.class);
					subwayStationListIntent.putExtra("subway_id", arsId);
					subwayStationListIntent.putExtra("subway_name", lineName);
					context.startActivity(subwayStationListIntent);
				}
			});
			holder.deleteSubwayLineButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.confirmDelete(id, lineName);
				}
			});
		} else if (dataType.equals("SW_STATION")) {
			holder.busLayout.setVisibility(View.GONE);
			holder.stationLayout.setVisibility(View.GONE);
			holder.subwayLineLayout.setVisibility(View.GONE);
			holder.subwayStationLayout.setVisibility(View.VISIBLE);
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));

			String lineName = subwayUtil.getLineName(arsId);
			holder.subwayStationLineText.setText(lineName);
			holder.subwayStationNameText.setText(stationName);

			subwayUtil.applyFavoriteBackground(arsId, holder.rowLayout);
			// Colors only the line label, separately from the row background set just above.
			subwayUtil.applyStationIdBackground(arsId, holder.subwayStationLineText);

			holder.rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent subwayArrivalIntent = new Intent(context, BSRSubwayArrivalActivity.class);
					subwayArrivalIntent.putExtra("subway_id", arsId);
					subwayArrivalIntent.putExtra("station_name", stationName);
					context.startActivity(subwayArrivalIntent);
				}
			});
			holder.deleteSubwayStationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.confirmDelete(id, stationName);
				}
			});
		}

		// Set after the branch so every row kind gets the drag hint, including subway rows, which
		// set no long-click on a sub-layout.
		holder.rowLayout.setOnLongClickListener(longClickListener);
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return items.size();
	}

	// Stable id of each row
	@Override
	public long getItemId(int position) {
		// The int _ID widens to long. Each item needs a distinct _ID for the stable-id tracking
		// enabled in the constructor.
		return items.get(position)._ID;
	}

	/**
	 * Swaps in a new list reference and redraws every row, so individual item changes are not
	 * animated.
	 */
	public void setItems(ArrayList<FavoriteItem> data) {
		items = data;
		notifyDataSetChanged();
	}

	@Override
	public void onMoved(int fromPosition, int toPosition) {
		FavoriteItem fromItem = items.get(fromPosition);
		FavoriteItem toItem = items.get(toPosition);

		controller.swapOrder(fromItem, toItem);

		// orderNum 교환 후 리스트 스왑
		int tempOrder = fromItem.orderNum;
		fromItem.setOrderNum(toItem.orderNum);
		toItem.setOrderNum(tempOrder);
		Collections.swap(items, fromPosition, toPosition);
		// notifyItemMoved animates the single move instead of rebinding the whole list, which
		// works because ids are stable.
		notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onSwiped(int position) {
		// No swipe operation
	}
}
