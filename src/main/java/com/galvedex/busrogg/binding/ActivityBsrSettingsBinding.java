/*
 * Maps a 14-slot view array from a layout with a LinearLayout root and passes slots 1 to 13 (a
 * Toolbar, four TextViews, five Buttons, two Switches and a FrameLayout) to SettingsBinding. No
 * values are written to these views here. The binding's only state is mDirtyFlags, which
 * invalidateAll sets to 1 and executeBindings resets to 0.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ActivityBsrSettingsBinding extends SettingsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_app_version, 2);
    sViewsWithIds.put(R.id.tv_current_version, 3);
    sViewsWithIds.put(R.id.tv_server_version, 4);
    sViewsWithIds.put(R.id.tv_update_badge, 5);
    sViewsWithIds.put(R.id.btn_db_update, 6);
    sViewsWithIds.put(R.id.sw_air_info, 7);
    sViewsWithIds.put(R.id.sw_use_location, 8);
    sViewsWithIds.put(R.id.btn_location_detail, 9);
    sViewsWithIds.put(R.id.btn_recommend, 10);
    sViewsWithIds.put(R.id.btn_evaluate, 11);
    sViewsWithIds.put(R.id.btn_more, 12);
    sViewsWithIds.put(R.id.fl_ad_view, 13);
  }

  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1;

  public ActivityBsrSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 14 slots: the root in slot 0 plus 13 ids, with fl_ad_view, the last id, at index
    // 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityBsrSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the slot numbers; for example, slots 7 and 8 (sw_air_info and
    // sw_use_location) become the two Switch parameters, so reordering the map without the casts
    // breaks construction.
    super(bindingComponent, root, 0
        , (Toolbar) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (Button) bindings[6]
        , (Switch) bindings[7]
        , (Switch) bindings[8]
        , (Button) bindings[9]
        , (Button) bindings[10]
        , (Button) bindings[11]
        , (Button) bindings[12]
        , (FrameLayout) bindings[13]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called after the fields and the root tag are set; it schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag in use, and any nonzero value means a rebind is pending.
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
      // Clearing the flag is all the rebind does, so hasPendingBindings turns false again.
      mDirtyFlags = 0;
    }
  }
}
