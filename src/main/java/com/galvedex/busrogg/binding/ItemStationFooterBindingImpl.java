/*
 * Concrete footer binding. The constructor maps the inflated view tree into a two-slot array,
 * passes the button up to the base class and marks one rebind as pending. There are no variables
 * and no observed fields, so a rebind only clears the dirty flag and this class never changes the
 * bound views.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ItemStationFooterBindingImpl extends ItemStationFooterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps the button's id to slot 1. Slot 0 holds the root layout, which gives the count 2 passed
    // to mapBindings.
    sViewsWithIds.put(R.id.btn_footer, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Starts as -1, with all bits set, so hasPendingBindings reads true even before the
   * constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1;

  public ItemStationFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemStationFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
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
