/*
 * Binds the air quality card, either on its own or nested inside another binding. mapBindings
 * fills 5 slots: the card's root LinearLayout in slot 0, and the time and three grade TextViews in
 * slots 1 to 4 from sViewsWithIds. The private constructor assigns these to the public final
 * fields. Its dirty flag is set by its own invalidateAll, which a containing binding such as
 * FragmentWeatherBindingImpl also calls, and executeBindings only clears it.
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

/**
 * Binding of the air quality card included in the weather tab: the card itself, the measuring time
 * and the three grades.
 */
public class IncludeAirInfoBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_data_time, 1);
    sViewsWithIds.put(R.id.tv_pm10, 2);
    sViewsWithIds.put(R.id.tv_pm25, 3);
    sViewsWithIds.put(R.id.tv_o3, 4);
  }

  @NonNull
  public final LinearLayout airContainer;

  @NonNull
  public final TextView dataTimeText;

  @NonNull
  public final TextView pm10Text;

  @NonNull
  public final TextView pm25Text;

  @NonNull
  public final TextView o3Text;

  private long mDirtyFlags = -1;

  /**
   * This class is concrete and its constructor public, so it is created directly rather than
   * through a separate subclass.
   */
  public IncludeAirInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private IncludeAirInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root view found by mapBindings, and the tag cleared below is the tag on that
    // view.
    this.airContainer = (LinearLayout) bindings[0];
    this.dataTimeText = (TextView) bindings[1];
    this.pm10Text = (TextView) bindings[2];
    this.pm25Text = (TextView) bindings[3];
    this.o3Text = (TextView) bindings[4];
    this.airContainer.setTag(null);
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
      // Only this binding's own flag counts, since it holds no nested binding to ask.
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
