/*
 * Binds the arrival screen's view tree. The constructor calls mapBindings to collect sixteen
 * slots, passes the id-mapped views and the two included bindings to ArrivalBinding, and keeps
 * three LinearLayouts itself. The top and bottom included bindings are registered as contained
 * bindings. invalidateAll, hasPendingBindings and executeBindings each act on this object's
 * dirtyFlags and then forward to both children. No layout variables are stored and no view
 * property is set here, so a rebind only clears flags and runs the children's pending bindings.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvedex.busrogg.R;

public class ArrivalBindingImpl extends ArrivalBinding {

    @Nullable
    private static final IncludedLayouts includeMap;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slots 1 and 2 are the containers that hold the include tags. include_arrival_top lands
        // in slot 3 and include_arrival_bottom in slot 4, which matches the casts to
        // ArrivalTopBinding and ArrivalBottomBinding in the private constructor.
        includeMap = new IncludedLayouts(16);
        includeMap.setIncludes(1, new String[]{"include_arrival_top"}, new int[]{3}, new int[]{R.layout.include_arrival_top});
        includeMap.setIncludes(2, new String[]{"include_arrival_bottom"}, new int[]{4}, new int[]{R.layout.include_arrival_bottom});
        // Each id maps to the slot that the constructor casts; for example, R.id.ib_back fills
        // slot 5, which is read as an ImageButton.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ib_back, 5);
        viewIdMap.put(R.id.tv_line, 6);
        viewIdMap.put(R.id.btn_favorite, 7);
        viewIdMap.put(R.id.btn_refresh, 8);
        viewIdMap.put(R.id.srl_layout, 9);
        viewIdMap.put(R.id.tv_data_time, 10);
        viewIdMap.put(R.id.hsv_line, 11);
        viewIdMap.put(R.id.ll_button, 12);
        viewIdMap.put(R.id.tv_station_id, 13);
        viewIdMap.put(R.id.tv_station_name, 14);
        viewIdMap.put(R.id.fl_ad_view, 15);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout layoutTop;
    @NonNull
    private final LinearLayout layoutBottom;
    /**
     * -1 sets every bit, so the binding counts as pending until invalidateAll replaces it with a
     * nonzero flag and executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public ArrivalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run first because the super call needs the filled array. A size of 16
        // covers slot 0 for the root, 1 and 2 for the layouts, 3 and 4 for the includes, and 5
        // through 15 for the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includeMap, viewIdMap));
    }

    private ArrivalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ArrivalBottomBinding) bindings[4]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[8]
                , (FrameLayout) bindings[15]
                , (HorizontalScrollView) bindings[11]
                , (ImageButton) bindings[5]
                , (LinearLayout) bindings[12]
                , (SwipeRefreshLayout) bindings[9]
                , (ArrivalTopBinding) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
        );
        // Links the bottom child to this binding so its rebind requests go through this parent;
        // the top child is linked the same way once the layouts have been read.
        setContainedBinding(this.bottomBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to place this view in its slot.
        this.rootLayout.setTag(null);
        this.layoutTop = (LinearLayout) bindings[1];
        this.layoutTop.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[2];
        this.layoutBottom.setTag(null);
        setContainedBinding(this.topBinding);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks this binding pending. The children are invalidated as well,
            // so one rebind refreshes both includes.
            dirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's own flags are nonzero or if either included
        // binding has pending work, checked in that order.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, because this layout binds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the children run, so an invalidation that
            // arrives while they execute leaves this binding marked pending again.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBinding);
        ViewDataBinding.executeBindingsOn(bottomBinding);
    }
}
