/*
 * Maps a 3-slot array for a FrameLayout root, an included include_header_map layout bound as a
 * MapHeaderBinding in slot 1 and a CompassView in slot 2. infoBinding follows every rebind step of
 * this binding. It is invalidated with it, counted in hasPendingBindings and executed after this
 * binding clears its own flag.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;
import com.naver.maps.map.widget.CompassView;

public class ActivityBsrStationMapBinding extends StationMapBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"include_header_map"}, new int[]{1}, new int[]{R.layout.include_header_map});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.compass, 2);
  }

  @NonNull
  private final FrameLayout rootLayout;
  private long mDirtyFlags = -1;

  public ActivityBsrStationMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are three slots: the root at 0, the header include at 1 and the compass at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityBsrStationMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (MapHeaderBinding) bindings[1]
        , (CompassView) bindings[2]
    );
    // Makes infoBinding a child of this binding, after super has set the field.
    setContainedBinding(this.infoBinding);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well keeps hasPendingBindings true until both have run.
    infoBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock and after this binding's own flag, so the child's own state decides
    // the result.
    if (infoBinding.hasPendingBindings()) {
      return true;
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
    // Runs the child's pending bindings as part of this pass.
    executeBindingsOn(infoBinding);
  }
}
