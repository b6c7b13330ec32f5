/*
 * Shows recent search strings in a ListView, where each row can re-run its query or delete itself.
 * The hosting context is cast to BSRMainActivity: a row tap calls its applyQuery, and the delete
 * button calls deleteSearchHistory. After a delete, the adapter also removes the string from the
 * list it was given and refreshes.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;

import java.util.ArrayList;

/**
 * 버스 노선 검색목록을 보여주기 위한 ListView 어댑터
 */
public class RecentSearchAdapter extends BaseAdapter {
    private BSRMainActivity activity;
    private LayoutInflater inflater;
    private ArrayList<String> items;

    public RecentSearchAdapter(Context context, ArrayList<String> items) {
        // Throws ClassCastException unless the adapter is created with a BSRMainActivity.
        this.activity = (BSRMainActivity) context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever an entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and a new one is inflated only when none is passed in.
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.row_current_search, parent, false);

        final String item = items.get(position);

        LinearLayout ll = convertView.findViewById(R.id.ll_row);
        TextView titleText = convertView.findViewById(R.id.tv_title);
        ImageButton deleteImgBtn = convertView.findViewById(R.id.ib_delete);

        titleText.setText(item);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.applyQuery(item);
            }
        });

        deleteImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteSearchHistory(item);
                // The entry is removed by its captured position, and notifyDataSetChanged makes
                // the ListView redraw so later rows move up.
                items.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
