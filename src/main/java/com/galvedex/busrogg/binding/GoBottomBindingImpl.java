/*
 * Builds GoBottomBinding from its view tree: mapBindings fills two slots, with the root
 * LinearLayout in slot 0 and ll_go_bottom in slot 1, which becomes layoutGoBottom. There are no
 * variables, includes or observed fields. The dirty flag only tracks whether a rebind was
 * requested, and executeBindings just clears it.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class GoBottomBindingImpl extends GoBottomBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_go_bottom, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;
  /**
   * -1 keeps the binding pending until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1;
  public GoBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 2 covers the root plus the one id-mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private GoBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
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
