/*
 * Binds one station air row. mapBindings fills 8 slots: the root at 0, then the time text, two
 * cards, their labels and their values at 1 to 7 from sViewsWithIds. The private constructor
 * passes all eight slots, root included, to StationAirBinding in slot order. There is no data to
 * bind, so the class only sets, checks and clears mDirtyFlags.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ItemStationAirBinding extends StationAirBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_data_time, 1);
    sViewsWithIds.put(R.id.cv_pm10, 2);
    sViewsWithIds.put(R.id.tv_pm10_label, 3);
    sViewsWithIds.put(R.id.tv_pm10, 4);
    sViewsWithIds.put(R.id.cv_pm25, 5);
    sViewsWithIds.put(R.id.tv_pm25_label, 6);
    sViewsWithIds.put(R.id.tv_pm25, 7);
  }

  /**
   * Begins as -1, with all bits set, so the binding reports pending work from the moment it
   * exists.
   */
  private long mDirtyFlags = -1;

  public ItemStationAirBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemStationAirBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        , (CardView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (CardView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
    );
    // Clears the tag on airInfoLayout, a StationAirBinding field, before setRootTag attaches this
    // binding to the root.
    this.airInfoLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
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
    // Returns true for any variable id and keeps nothing.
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
