/*
 * Builds ArrivalTopBinding from its view tree: mapBindings fills seven slots, with the root
 * LinearLayout in slot 0 and the six id-mapped views in slots 1 to 6, which go to the base
 * constructor. The layout has no variables, includes or observed fields. The dirty flag therefore
 * only records that a rebind was requested, and executeBindings just clears it. A containing
 * binding drives it through invalidateAll, hasPendingBindings and executeBindingsOn.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class ArrivalTopBindingImpl extends ArrivalTopBinding {

  /**
   * This layout has no nested include tags, so mapBindings receives null here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers match the casts below; for example, R.id.lv_info_top fills slot 5, which is
    // read as the ListView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_line_up, 1);
    sViewsWithIds.put(R.id.tv_sub_id_top, 2);
    sViewsWithIds.put(R.id.tv_sub_name_top, 3);
    sViewsWithIds.put(R.id.tv_empty_top, 4);
    sViewsWithIds.put(R.id.lv_info_top, 5);
    sViewsWithIds.put(R.id.pb_loading_top, 6);
  }

  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1;
  public ArrivalTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 7 covers the root at slot 0 plus the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ArrivalTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ListView) bindings[5]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to place the root in slot 0.
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a pending rebind, which requestRebind then schedules.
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
    // Accepts every variable id and ignores it, because the layout declares none.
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
