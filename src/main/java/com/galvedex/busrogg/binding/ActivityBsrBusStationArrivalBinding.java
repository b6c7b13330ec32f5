/*
 * Maps a 13-slot view array from a layout whose root is a LinearLayout and hands slots 1 to 12 to
 * the BusListBinding constructor, keeping only the root locally. The layout has no includes and no
 * observable fields, so the only state is mDirtyFlags. The constructor calls invalidateAll, which
 * sets the flag to 1 and requests a rebind, and executeBindings later clears it without touching
 * any view. hasPendingBindings reads the same flag.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityBsrBusStationArrivalBinding extends BusListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array, and the constructor casts slot n to the
   * type expected at that position; for example, fab_refresh is slot 4 and is cast to
   * FloatingActionButton.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ab_layout, 1);
    sViewsWithIds.put(R.id.cl_root, 2);
    sViewsWithIds.put(R.id.fab_favorite, 3);
    sViewsWithIds.put(R.id.fab_refresh, 4);
    sViewsWithIds.put(R.id.fl_ad_view, 5);
    sViewsWithIds.put(R.id.ll_contents, 6);
    sViewsWithIds.put(R.id.rv_list, 7);
    sViewsWithIds.put(R.id.pb_loading, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.toolbar_layout, 10);
    sViewsWithIds.put(R.id.tv_ars_id, 11);
    sViewsWithIds.put(R.id.tv_empty, 12);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Starts at -1, with all bits set, so the binding counts as pending before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public ActivityBsrBusStationArrivalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 13 slots: the 12 ids above plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityBsrBusStationArrivalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (CoordinatorLayout) bindings[2]
        , (FloatingActionButton) bindings[3]
        , (FloatingActionButton) bindings[4]
        , (FrameLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (RecyclerView) bindings[7]
        , (com.github.ybq.android.spinkit.SpinKitView) bindings[8]
        , (Toolbar) bindings[9]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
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
    // Accepts any variable id and returns true while storing nothing; executeBindings reads no
    // variables.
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
