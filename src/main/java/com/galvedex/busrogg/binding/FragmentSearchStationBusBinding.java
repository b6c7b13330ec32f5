/*
 * Binds the station and bus search layout. mapBindings walks the root once and places each view
 * into the slot that sViewsWithIds gives its id, and the private constructor casts those slots
 * into SearchTabsBinding's fields in slot order. The layout has no variables or observed fields,
 * so the rebind cycle only moves mDirtyFlags between set and clear. invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.R;

public class FragmentSearchStationBusBinding extends SearchTabsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array from mapBindings. Slot 0 is the root, so seven ids
   * give the 8 slots requested below.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_tab_station, 1);
    sViewsWithIds.put(R.id.tv_tab_station, 2);
    sViewsWithIds.put(R.id.v_tab_station, 3);
    sViewsWithIds.put(R.id.ll_tab_bus, 4);
    sViewsWithIds.put(R.id.tv_tab_bus, 5);
    sViewsWithIds.put(R.id.v_tab_bus, 6);
    sViewsWithIds.put(R.id.vp_search, 7);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings,
   * even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public FragmentSearchStationBusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentSearchStationBusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[3]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[5]
        , (View) bindings[6]
        , (ViewPager) bindings[7]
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
    // Returns true for every variable id and stores nothing, because no view in this layout reads
    // a variable.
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
