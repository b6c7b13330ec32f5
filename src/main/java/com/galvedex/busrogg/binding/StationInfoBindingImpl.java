/*
 * Builds StationInfoBinding from the station row: mapBindings fills nine slots. Slot 0 is the root
 * LinearLayout, which also holds both include tags; slots 1 and 2 are the left and right
 * train-info bindings; slots 3 to 8 are the id-mapped views. Both child bindings are registered as
 * contained bindings. invalidateAll, hasPendingBindings and executeBindings each handle this
 * object's flag first and then the left and right children in turn. Nothing is bound to the views
 * directly.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class StationInfoBindingImpl extends StationInfoBinding {

    @Nullable
    private static final IncludedLayouts includeMap;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Both includes sit directly under slot 0, the root, and take slots 1 and 2 in the order
        // listed.
        includeMap = new IncludedLayouts(9);
        includeMap.setIncludes(0, new String[]{"include_train_info_left", "include_train_info_right"}, new int[]{1, 2}, new int[]{R.layout.include_train_info_left, R.layout.include_train_info_right});
        // Slot numbers match the casts; for example, R.id.iv_line_bottom fills slot 8, which is
        // passed first as ivLineBottom.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_line_top, 3);
        viewIdMap.put(R.id.iv_station_bg, 4);
        viewIdMap.put(R.id.ll_station, 5);
        viewIdMap.put(R.id.tv_station_id, 6);
        viewIdMap.put(R.id.tv_station_name, 7);
        viewIdMap.put(R.id.iv_line_bottom, 8);
    }

    private long dirtyFlags = -1;

    public StationInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 9 covers the root, the two includes and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includeMap, viewIdMap));
    }

    private StationInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageView) bindings[8]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[5]
                , (com.galvedex.busrogg.binding.IncludeTrainInfoLeftBinding) bindings[1]
                , (com.galvedex.busrogg.binding.IncludeTrainInfoRightBinding) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // The root view is kept only as layoutRoot, so its tag is cleared through that field after
        // the super call has assigned it.
        this.layoutRoot.setTag(null);
        // Links each child to this binding so its rebind requests go up to this parent.
        setContainedBinding(this.includeLeft);
        setContainedBinding(this.includeRight);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marks this binding pending. The children are invalidated as well, so one
            // executeBindings pass refreshes them.
            dirtyFlags = 0x4L;
        }
        includeLeft.invalidateAll();
        includeRight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's own flag is set or if either child has pending work, checked
        // in that order.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeLeft.hasPendingBindings()) {
            return true;
        }
        if (includeRight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and ignores it, because the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the children run, so an invalidation that arrives meanwhile stays
            // recorded.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeLeft);
        ViewDataBinding.executeBindingsOn(includeRight);
    }
}
