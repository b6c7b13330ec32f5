/*
 * Builds TrainFromToBinding from a line item: mapBindings fills three slots, with the root
 * LinearLayout in slot 0, tv_line in slot 1 and tv_from_to in slot 2. The root is kept as
 * lineItemLayout. The layout has no variables, includes or observed fields, so the dirty flag only
 * records a requested rebind, which executeBindings clears.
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

public class TrainFromToBindingImpl extends TrainFromToBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // tv_line becomes lineNameText, and tv_from_to becomes fromToText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_line, 1);
    sViewsWithIds.put(R.id.tv_from_to, 2);
  }

  /**
   * -1 keeps the binding pending until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1;
  public TrainFromToBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 3 covers the root plus the two id-mapped labels.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TrainFromToBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes fromToText before lineNameText, so the casts read slot 2 and then
    // slot 1.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
    );
    // Clears the root's tag through lineItemLayout, which holds slot 0.
    this.lineItemLayout.setTag(null);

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
