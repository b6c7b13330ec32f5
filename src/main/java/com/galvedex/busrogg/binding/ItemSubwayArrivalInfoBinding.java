/*
 * Binds one subway arrival row on top of ArrivalItemBinding. mapBindings fills nine slots: the
 * root LinearLayout in slot 0 and eight ids in slots 1 to 8. The constructor passes slots 1 to 8
 * in order, which are seven TextViews and one LinearLayout in slot 7. After setup, invalidateAll
 * marks one pending pass, and with no variable or observed field that pass only clears
 * mDirtyFlags.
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

import com.galvedex.busrogg.R;

public class ItemSubwayArrivalInfoBinding extends ArrivalItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The value for each id is its slot in the bindings array. The count 9 given to mapBindings is
    // the highest slot, 8, plus one, so adding an id means raising both.
    sViewsWithIds.put(R.id.tv_train_order, 1);
    sViewsWithIds.put(R.id.tv_arrival_message, 2);
    sViewsWithIds.put(R.id.tv_direction, 3);
    sViewsWithIds.put(R.id.tv_destination, 4);
    sViewsWithIds.put(R.id.tv_train_no, 5);
    sViewsWithIds.put(R.id.tv_door_side, 6);
    sViewsWithIds.put(R.id.ll_status, 7);
    sViewsWithIds.put(R.id.tv_status, 8);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Read and written only under this object's lock, so a flag set by invalidateAll on one thread
   * is seen by a rebind pass or hasPendingBindings on another.
   */
  private long mDirtyFlags = -1;

  public ItemSubwayArrivalInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ItemSubwayArrivalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[8]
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
