/*
 * Maps a 9-slot view array for a layout with a LinearLayout root and eight views with ids (two
 * LinearLayouts, two TextViews and four Buttons), and passes slots 1 to 8 to the IntroBinding
 * constructor. No variables or observable fields are bound, so rebinding only toggles mDirtyFlags:
 * invalidateAll sets it to 1 and executeBindings clears it.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ActivityBsrIntroBinding extends IntroBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_network_error, 1);
    sViewsWithIds.put(R.id.tv_network_error, 2);
    sViewsWithIds.put(R.id.btn_exit_network, 3);
    sViewsWithIds.put(R.id.btn_refresh_network, 4);
    sViewsWithIds.put(R.id.ll_server_error, 5);
    sViewsWithIds.put(R.id.tv_server_error, 6);
    sViewsWithIds.put(R.id.btn_exit_server, 7);
    sViewsWithIds.put(R.id.btn_refresh_server, 8);
  }

  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1;

  public ActivityBsrIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 is the 8 mapped ids plus the root in slot 0; the size must track sViewsWithIds or the
    // casts below index past the end of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityBsrIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot order, so each type must match the view at that id; for example, slot 3
    // (btn_exit_network) is a Button, and a mismatch throws ClassCastException when the binding is
    // built.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[6]
        , (Button) bindings[7]
        , (Button) bindings[8]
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
