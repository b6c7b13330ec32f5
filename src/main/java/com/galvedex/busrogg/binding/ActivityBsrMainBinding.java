/*
 * Maps a 6-slot view array and passes every slot, including the CoordinatorLayout root in slot 0,
 * to the BsrMainBinding constructor, so it keeps no private root field. The binding holds no data;
 * its only state is mDirtyFlags, raised by invalidateAll and cleared by executeBindings.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class ActivityBsrMainBinding extends BsrMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tl_main, 1);
    sViewsWithIds.put(R.id.vp_main, 2);
    sViewsWithIds.put(R.id.lv_recent_search, 3);
    sViewsWithIds.put(R.id.fab_main, 4);
    sViewsWithIds.put(R.id.fl_ad_view, 5);
  }

  private long mDirtyFlags = -1;

  public ActivityBsrMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityBsrMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Unlike the other bindings here, slot 0 goes to the base constructor along with the tab
    // layout, pager, list, button and frame from slots 1 to 5.
    super(bindingComponent, root, 0
        , (CoordinatorLayout) bindings[0]
        , (TabLayout) bindings[1]
        , (ViewPager) bindings[2]
        , (ListView) bindings[3]
        , (FloatingActionButton) bindings[4]
        , (FrameLayout) bindings[5]
    );
    // rootLayout is inherited from BsrMainBinding, not declared in this class.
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
      // This is true from construction until the first executeBindings, since the constructor's
      // invalidateAll sets the flag.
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
    // Returns false for every field, as no observables were registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
