/*
 * Binds the nearby station row by mapping five slots from the inflated view and handing them to
 * ItemSubwayNearbyBinding. The base class's exposed rootLayout field takes slot 0. The constructor
 * clears the root's tag, attaches the binding with setRootTag and calls invalidateAll, which sets
 * the single dirty bit and requests a rebind. That rebind reaches executeBindings, which only
 * zeroes mDirtyFlags, so hasPendingBindings turns false without any view being written.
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

public class ItemSubwayNearbyBindingImpl extends ItemSubwayNearbyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4 follow this map. With the root in slot 0, that makes 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ib_station_map, 1);
    sViewsWithIds.put(R.id.tv_line, 2);
    sViewsWithIds.put(R.id.tv_station_id, 3);
    sViewsWithIds.put(R.id.tv_station_name, 4);
  }

  /**
   * Begins at -1, with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll lowers it to 0x1 and a later executeBindings lowers it to 0.
   */
  private long mDirtyFlags = -1;
  public ItemSubwayNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemSubwayNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor exposes the root, so slot 0 is passed second, after the map button from
    // slot 1.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[1]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
    );
    // rootLayout is the base field set by super, so there is no private copy.
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the only rebind bit, since there are no local fields.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored, and every id is reported as accepted.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field was registered (the super call passes a local field count of 0), so
    // there is never a change to act on.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
