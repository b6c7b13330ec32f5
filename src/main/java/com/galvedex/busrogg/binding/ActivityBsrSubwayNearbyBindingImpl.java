/*
 * Maps a 5-slot view array for a LinearLayout root, hands the four views with ids to
 * ActivityBsrSubwayNearbyBinding and keeps the root privately. With no variables or observable
 * fields, the rebind cycle is just a flag. The constructor's invalidateAll sets mDirtyFlags to 1
 * and requests a rebind, hasPendingBindings reports it, and executeBindings resets it.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.R;

public class ActivityBsrSubwayNearbyBindingImpl extends ActivityBsrSubwayNearbyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots follow this map. With the root in slot 0, there are 5 slots in total.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ib_back, 1);
    sViewsWithIds.put(R.id.btn_refresh, 2);
    sViewsWithIds.put(R.id.rv_list, 3);
    sViewsWithIds.put(R.id.pb_loading, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Starts at -1 so the binding reads as pending even before invalidateAll runs in the
   * constructor.
   */
  private long mDirtyFlags = -1;
  public ActivityBsrSubwayNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityBsrSubwayNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // btnRefresh comes first in the base constructor but sits in slot 2, while ibBack is in slot
    // 1. Keep the casts aligned with the map.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (ImageButton) bindings[1]
        , (ProgressBar) bindings[4]
        , (RecyclerView) bindings[3]
    );
    // The root is held privately only so its tag can be cleared. The base class does not expose
    // it.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the only rebind bit, for a binding with no local fields.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that invalidateAll and executeBindings use for their writes.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id is reported as handled, but the value is dropped.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with a local field count of 0, no observable is ever registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flag is reset. No data is written to views.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
