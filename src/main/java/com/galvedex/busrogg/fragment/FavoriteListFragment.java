/*
 * Lists the user's saved favorites from UserDataStore in a swipe-enabled RecyclerView and keeps
 * them editable through order swaps, a delete confirmation and a memo dialog. onCreateView fetches
 * the store from the application object, and onViewCreated installs an empty adapter;
 * reloadFavorites then fills it, first on every onResume. The adapter is given this fragment,
 * which exposes swapOrder, confirmDelete and showMemoDialog as public entry points. A delete or a
 * memo change writes to the store and then calls reloadFavorites, so the screen always reflects
 * the stored rows rather than patched in-memory items.
 */
package com.galvedex.busrogg.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.FavoriteListAdapter;
import com.galvedex.busrogg.binding.ScrollListBinding;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.FavoriteItem;
import com.galvedex.busrogg.swipe.SwipeCallback;

import java.util.ArrayList;

/**
 * 파일명 : FavoriteListFragment.java
 * 설명   : 즐겨찾기 목록 Fragment
 */
public class FavoriteListFragment extends androidx.fragment.app.Fragment {

    private View rootView;

    private ScrollListBinding binding;

    private CommonAppMgr appMgr;
    /**
     * Fetched once in onCreateView; every read and write of favorites in this class goes through
     * it.
     */
    private UserDataStore favoriteDao;
    /**
     * Stays null until onViewCreated runs setupRecycler, which is why reloadFavorites checks it
     * first.
     */
    private FavoriteListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_favorite_list, container, false);
        // Requires the application class to be CommonAppMgr and the fragment to be attached, since
        // getActivity() is dereferenced.
        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        favoriteDao = appMgr.getDataManager();
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    private void setupRecycler() {
        binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows only appear once onResume calls reloadFavorites.
        ArrayList<FavoriteItem> items = new ArrayList<>();
        adapter = new FavoriteListAdapter(getActivity(), this, items);
        binding.listView.setAdapter(adapter);

        // The swipe callback wraps the same adapter instance the list displays, so both act on one
        // item list.
        SwipeCallback swipe = new SwipeCallback(adapter);
        new androidx.recyclerview.widget.ItemTouchHelper(swipe).attachToRecyclerView(binding.listView);
    }

    /**
     * Builds a fresh FavoriteItem list from the store's cursor and swaps it into the adapter, or
     * shows the scroll view instead of the list when the cursor has no rows. Does nothing before
     * setupRecycler has created the adapter.
     */
    public void reloadFavorites() {
        if (adapter != null) {
            ArrayList<FavoriteItem> items = new ArrayList<>();
            Cursor result = favoriteDao.getFavorites();

            if (result.getCount() > 0) {
                int total_cnt = result.getCount();
                // Runs getCount() times and reads the cursor's current row on each pass, so the
                // row read first is wherever the cursor stands when getFavorites returns it.
                for (int i = 0; i < total_cnt; i++) {
                    FavoriteItem item = new FavoriteItem();

                    // These column names must match the ones in the store's favorites query; only
                    // STATION_ID is looked up in upper case.
                    int _id = result.getInt(result.getColumnIndex("_id"));
                    String ars_id = result.getString(result.getColumnIndex("ars_id"));
                    String station_id = result.getString(result.getColumnIndex("STATION_ID"));
                    String station_name = result.getString(result.getColumnIndex("station_name"));
                    String bus_route_id = result.getString(result.getColumnIndex("bus_route_id"));
                    String bus_route_name = result.getString(result.getColumnIndex("bus_route_name"));
                    String bus_route_type = result.getString(result.getColumnIndex("bus_route_type"));
                    String data_type = result.getString(result.getColumnIndex("data_type"));
                    String memo_desc = result.getString(result.getColumnIndex("memo_desc"));
                    int order_num = result.getInt(result.getColumnIndex("order_num"));

                    //데이터를 컬렉션에 저장한다.
                    item.setId(_id);
                    item.setArsId(ars_id);
                    item.setStationId(station_id);
                    item.setStationName(station_name);
                    item.setBusRouteId(bus_route_id);
                    item.setBusRouteName(bus_route_name);
                    item.setBusRouteType(bus_route_type);
                    item.setDataType(data_type);
                    item.setMemoDesc(memo_desc);
                    item.setOrderNum(order_num);
                    items.add(item);
                    // Advances after the row is copied, so the next pass reads the next row.
                    result.moveToNext();
                }
                // The items hold plain values copied out of the cursor, so it can be closed before
                // the adapter receives them.
                result.close();

                adapter.setItems(items);
                binding.listView.setVisibility(View.VISIBLE);
                binding.scrollView.setVisibility(View.GONE);

            } else {
                // The cursor is closed on the empty path as well, so both branches release it.
                result.close();
                // With no favorites the list is hidden and scrollView is shown in its place; a
                // non-empty load reverses this.
                binding.listView.setVisibility(View.GONE);
                binding.scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every onResume call rebuilds the list from the store rather than keeping earlier items.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadFavorites();
    }

    /**
     * 즐겨찾기 순서바꾸기
     */
    public void swapOrder(FavoriteItem first, FavoriteItem second) {
        // Each row takes the other's order number: if first has orderNum 2 and second has 5,
        // second's row becomes 2 and first's becomes 5. The FavoriteItem objects and the list are
        // not updated here.
        favoriteDao.updateFavoriteOrder(second._ID, first.orderNum);
        favoriteDao.updateFavoriteOrder(first._ID, second.orderNum);
    }

    /**
     * 즐겨찾기 삭제 확인
     */
    public void confirmDelete(final int idx, String name) {
        // idx is passed to deleteFavorite unchanged, and name is used only as the dialog
        // title.
        new AlertDialog.Builder(getActivity())
                .setTitle(name)
                .setMessage("삭제하시겠습니까?")
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //삭제
                        favoriteDao.deleteFavorite(idx);

                        // Reloading after the delete removes the row from view; deleting the last
                        // favorite switches to the scroll view.
                        reloadFavorites();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * index is handed unchanged to updateFavoriteMemo; memoDesc must be non-null because its
     * length() sets the caret.
     */
    public void showMemoDialog(final int index, String memoDesc) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View memoLayout = inflater.inflate(R.layout.dialog_edit_favor_memo, null);

        final EditText memoEdit = memoLayout.findViewById(R.id.et_team_name);

        memoEdit.setText(memoDesc);
        // Places the caret after the existing memo so typing appends to it.
        memoEdit.setSelection(memoDesc.length());

        // Kept in a final local so the keyboard Done handler below can dismiss the same dialog.
        final AlertDialog dlg = new AlertDialog.Builder(getActivity())
            .setTitle("메모")
            .setView(memoLayout)
            .setPositiveButton(getActivity().getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //적용한다.
                            String memo = memoEdit.getText().toString().trim();
                            // The memo is trimmed first, so a memo of only spaces is stored as an
                            // empty string.
                            favoriteDao.updateFavoriteMemo(index, memo);

                            reloadFavorites();
                            dialog.dismiss();
                        }
                    })
            .setNegativeButton(getActivity().getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                .create();

        dlg.show();

        // Focus and the soft keyboard are requested 200 ms after show() on a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                memoEdit.requestFocus();
                appMgr.showKeyboard(memoEdit);
            }
        }, 200);

        // Pressing Done saves exactly like the OK button, and additionally hides the keyboard
        // before dismissing.
        memoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //적용한다.
                    String memo = memoEdit.getText().toString().trim();
                    favoriteDao.updateFavoriteMemo(index, memo);

                    reloadFavorites();
                    appMgr.hideKeyboardFor(memoEdit);
                    dlg.dismiss();
                    handled = true;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return handled;
            }
        });
    }

}
