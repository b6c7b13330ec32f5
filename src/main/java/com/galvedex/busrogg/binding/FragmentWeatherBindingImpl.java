/*
 * Binds the weather tab and owns the air quality binding nested inside it. sIncludes tells
 * mapBindings that the view in slot 1 contains the include_air_info layout, whose binding goes
 * into slot 2 as an IncludeAirInfoBinding. The progress bars and the list go to slots 3 to 5 by
 * id. The constructor links the child with setContainedBinding, and every later step passes
 * through to it: invalidateAll invalidates it, hasPendingBindings asks it, and executeBindings
 * runs its bindings after clearing this binding's flag.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.R;

public class FragmentWeatherBindingImpl extends FragmentWeatherBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized for the same 6 slots that mapBindings receives in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, new String[]{"include_air_info"}, new int[]{2}, new int[]{R.layout.include_air_info});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pb_air_loading, 3);
    sViewsWithIds.put(R.id.pb_weather_loading, 4);
    sViewsWithIds.put(R.id.rv_list, 5);
  }

  @NonNull
  private final NestedScrollView rootLayout;
  @NonNull
  private final LinearLayout mboundView1;
  private long mDirtyFlags = -1;

  public FragmentWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (IncludeAirInfoBinding) bindings[2]
        , (ProgressBar) bindings[3]
        , (ProgressBar) bindings[4]
        , (RecyclerView) bindings[5]
    );
    // Must follow super(), because airInfo is assigned there. This registers the child with this
    // binding so its rebinds are handled through this one.
    setContainedBinding(this.airInfo);
    this.rootLayout = (NestedScrollView) bindings[0];
    this.rootLayout.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true. No code here reads which bit is
      // set.
      mDirtyFlags = 0x2L;
    }
    airInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (airInfo.hasPendingBindings()) {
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
    // Runs after this binding's flag is cleared, so the child's pending bindings are carried out
    // within the same pass.
    executeBindingsOn(airInfo);
  }
}
