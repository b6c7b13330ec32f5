/*
 * Concrete station row binding. mapBindings collects six views: the root in slot 0 and the five
 * ids below in slots 1 to 5. The constructor hands slots 1 to 5 to the base class in that order.
 * It then requests a first rebind, which only resets the dirty flag because there are no variables
 * or observed fields.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ItemStationListBindingImpl extends ItemStationListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot number here must match the index cast in the private constructor. A mismatch would
    // give a ClassCastException or put the wrong view in a field, and the count 6 must stay one
    // above the highest slot.
    sViewsWithIds.put(R.id.ll_station, 1);
    sViewsWithIds.put(R.id.tv_station_name, 2);
    sViewsWithIds.put(R.id.tv_mobile_no, 3);
    sViewsWithIds.put(R.id.tv_center_yn, 4);
    sViewsWithIds.put(R.id.ib_st_map, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1;

  public ItemStationListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemStationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageButton) bindings[5]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root layout's tag is cleared before setRootTag attaches this binding to root.
    // invalidateAll comes last so the first rebind is requested only after every field is set.
    this.rootLayout.setTag(null);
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
