/*
 * Binds one arrival row for a station. The row holds a route color bar, route name and direction,
 * an arriving-soon marker, two arrival texts each with a remaining-seat text, the tv_low_plate
 * text, a destination button and a route line. mapBindings fills 13 slots, the root LinearLayout
 * at 0 and the twelve ids at 1 to 12, and the private constructor casts them in slot order for
 * StationArrivalBinding. invalidateAll, executeBindings and hasPendingBindings set, clear and test
 * mDirtyFlags, since nothing here is bound to data.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ItemStationArrivalBinding extends StationArrivalBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_route_color, 1);
    sViewsWithIds.put(R.id.ll_route_info, 2);
    sViewsWithIds.put(R.id.tv_route_name, 3);
    sViewsWithIds.put(R.id.tv_direction, 4);
    sViewsWithIds.put(R.id.v_arriving_soon, 5);
    sViewsWithIds.put(R.id.tv_arrival_1, 6);
    sViewsWithIds.put(R.id.tv_remain_seat_1, 7);
    sViewsWithIds.put(R.id.tv_arrival_2, 8);
    sViewsWithIds.put(R.id.tv_remain_seat_2, 9);
    sViewsWithIds.put(R.id.tv_low_plate, 10);
    sViewsWithIds.put(R.id.btn_destination, 11);
    sViewsWithIds.put(R.id.v_route_line, 12);
  }

  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1;

  public ItemStationArrivalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen is the root plus the twelve ids mapped above, so this count must grow with any id
    // added.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ItemStationArrivalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1, 5 and 12 are plain Views, and every view casts to View. Most slots are TextViews,
    // so an id mapped to the wrong slot would often still cast without error.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (Button) bindings[11]
        , (View) bindings[12]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a rebind so that executeBindings clears the flag set just above on the next pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
