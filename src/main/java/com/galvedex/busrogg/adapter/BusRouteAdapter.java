/*
 * Lists bus routes as cards in a RecyclerView and opens a route detail screen when a card is
 * tapped. onCreateViewHolder inflates the item layout, and BusRouteViewHolder looks up its child
 * views once. onBindViewHolder then reads one route by position, picks a label and color from its
 * type code, fills in the name, end stations and first and last times, and attaches a click
 * listener. The list is held by reference from the constructor or setRoutes, and getItemCount
 * reads its size, so both methods see the same list.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusInfoActivity;
import com.galvedex.busrogg.model.BaseInfoRoute;

import java.util.ArrayList;

/**
 * 버스 노선 목록 표시를 위한 RecyclerView 어댑터
 */
public class BusRouteAdapter extends RecyclerView.Adapter<BusRouteAdapter.BusRouteViewHolder> {
    /**
     * Used in onBindViewHolder both to resolve color resources and to start the detail activity.
     */
    private Context context;
    private CommonAppMgr appMgr;

    /**
     * Backing list; adapter positions index straight into it, so its order is the display order.
     */
    private ArrayList<BaseInfoRoute> routes;

    public BusRouteAdapter(Context context, ArrayList<BaseInfoRoute> routes) {
        this.context = context;
        // The application object is cast to CommonAppMgr, so constructing the adapter throws
        // ClassCastException if the app's Application class is anything else.
        this.appMgr = (CommonAppMgr) context.getApplicationContext();

        this.routes = routes;
    }

    @NonNull
    @Override
    public BusRouteAdapter.BusRouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_list, parent, false);

        return new BusRouteAdapter.BusRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusRouteAdapter.BusRouteViewHolder holder, int position) {
        // The position must be within the current list, which holds as long as getItemCount and
        // this method read the same list.
        BaseInfoRoute route = this.routes.get(position);
        String routeId = route.getRouteId();
        String routeNm = route.getRouteNm();
        String routeTp = route.getRouteTp();
        // The displayed name reads the same getter as routeNm, so the card shows exactly the name
        // that is sent to the detail screen.
        String dispRouteNm = route.getRouteNm();
        String stStaNm = route.getStStaNm();
        String edStaNm = route.getEdStaNm();
        String upFirstTime = route.getUpFirstTime();
        String upLastTime = route.getUpLastTime();

        // Each branch sets the label text and applies one color to both side images (as
        // background) and to the label and name text. Some codes share a color: for example "14"
        // and "16" use colorBg11 like "11", and "15" uses colorBg13 like "13". If the code matches
        // no branch, these four views are left as they are for this bind.
        if (routeTp.equals("11")) {
            holder.busTypeText.setText("[직행좌석형시내버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg11);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg11);
            // setBackgroundResource takes the resource id directly, but setTextColor needs an ARGB
            // value, so ContextCompat.getColor resolves it against the context's theme first.
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
        } else if (routeTp.equals("12")) {
            holder.busTypeText.setText("[좌석형시내버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg12);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg12);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg12));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg12));
        } else if (routeTp.equals("13")) {
            holder.busTypeText.setText("[일반형시내버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg13);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg13);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
        } else if (routeTp.equals("14")) {
            holder.busTypeText.setText("[광역급행형시내버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg11);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg11);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
        } else if (routeTp.equals("15")) {
            holder.busTypeText.setText("[따복형시내버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg13);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg13);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
        } else if (routeTp.equals("16")) {
            holder.busTypeText.setText("[경기순환버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg11);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg11);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
        } else if (routeTp.equals("21")) {
            holder.busTypeText.setText("[직행좌석형농어촌버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg21);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg21);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg21));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg21));
        } else if (routeTp.equals("22")) {
            holder.busTypeText.setText("[좌석형농어촌버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg22);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg22);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg22));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg22));
        } else if (routeTp.equals("23")) {
            holder.busTypeText.setText("[일반형농어촌버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg23);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg23);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg23));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg23));
        } else if (routeTp.equals("30")) {
            holder.busTypeText.setText("[마을버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg30);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg30);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg30));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg30));
        } else if (routeTp.equals("41")) {
            holder.busTypeText.setText("[고속형시외버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg41);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg41);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg41));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg41));
        } else if (routeTp.equals("42")) {
            holder.busTypeText.setText("[좌석형시외버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg42);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg42);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg42));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg42));
        } else if (routeTp.equals("43")) {
            holder.busTypeText.setText("[일반형시외버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg43);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg43);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg43));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg43));
        } else if (routeTp.equals("51")) {
            holder.busTypeText.setText("[리무진형공항버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg51);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg51);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg51));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg51));
        } else if (routeTp.equals("52")) {
            holder.busTypeText.setText("[좌석형공항버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg52);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg52);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg52));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg52));
        } else if (routeTp.equals("53")) {
            holder.busTypeText.setText("[일반형공항버스] ");
            holder.leftTypeImage.setBackgroundResource(R.color.colorBg53);
            holder.rightTypeImage.setBackgroundResource(R.color.colorBg53);
            holder.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorBg53));
            holder.busNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBg53));
        }

        // Everything from here on is set for every route, whatever its type code.
        holder.busNameText.setText(dispRouteNm);
        holder.stStationText.setText(stStaNm);
        holder.edStationText.setText(edStaNm);
        // Only the "up" first and last times are shown, each after a fixed label prefix.
        holder.firstTimeText.setText("첫차 : " + upFirstTime);
        holder.lastTimeText.setText("막차 : " + upLastTime);

        // The listener is replaced on every bind, so a recycled card always opens the route it
        // currently shows rather than the one it showed before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local routeId, routeNm and routeTp are captured by the anonymous listener
                // when this bind runs.
                Intent intent = new Intent(context, BSRBusInfoActivity.class);
                // The route id, name and type code travel under these three key strings, and the
                // detail activity has to read the same keys.
                intent.putExtra("busRouteId", routeId);
                intent.putExtra("busRouteNm", routeNm);
                intent.putExtra("busRouteType", routeTp);
                context.startActivity(intent);

            }
        });
    }

    /**
     * The new list replaces the reference and is not copied. notifyDataSetChanged rebinds every
     * visible item because no item-level changes are reported.
     */
    public void setRoutes(ArrayList<BaseInfoRoute> routes) {
        this.routes = routes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The size is read from whichever list was set most recently.
        return this.routes.size();
    }

    /**
     * Caches the child views of one inflated card, so the findViewById lookups run once per
     * created view instead of on every bind.
     */
    public static class BusRouteViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView busTypeText;
        public TextView busNameText;
        public TextView stStationText;
        public TextView edStationText;
        public TextView firstTimeText;
        public TextView lastTimeText;
        public ImageView leftTypeImage;
        public ImageView rightTypeImage;

        public BusRouteViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_bus_list. findViewById returns null for a missing id, and
            // the bind code would then fail when it uses that field.
            this.cardView = itemView.findViewById(R.id.cv_card);
            this.busTypeText = itemView.findViewById(R.id.tv_bus_type);
            this.busNameText = itemView.findViewById(R.id.tv_bus_name);
            this.stStationText = itemView.findViewById(R.id.tv_st_station);
            this.edStationText = itemView.findViewById(R.id.tv_ed_station);
            this.firstTimeText = itemView.findViewById(R.id.tv_first_tm);
            this.lastTimeText = itemView.findViewById(R.id.tv_last_tm);
            this.leftTypeImage = itemView.findViewById(R.id.iv_type_left);
            this.rightTypeImage = itemView.findViewById(R.id.iv_type_right);
        }
    }
}
