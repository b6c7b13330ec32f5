/*
 * Maps a list screen layout of twelve views, two of them included layouts, into the fields its
 * superclass exposes, and defines no variables of its own. The static tables are built once. The
 * public constructor maps the root view into an indexed array, and the private constructor hands
 * those entries to the superclass and registers the includes. Rebinding uses mDirtyFlags together
 * with the two included bindings: invalidateAll marks all three dirty, hasPendingBindings reports
 * any of them, and executeBindings clears this one and runs the includes.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.R;

public class ListScreenBinding extends ActivityBsrSubwayStationListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    private final LinearLayout footerLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1;

    static {
        // The 12 is the size of the index array that mapBindings fills; every index in setIncludes
        // and in the id table below must stay under it.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        // The view at index 1 holds the two includes, which fill slots 2 and 3 with the given
        // layouts.
        includedLayouts.setIncludes(1
                , new String[]{"include_arrow_down", "include_arrow_up"},
                new int[]{2, 3},
                new int[]{R.layout.include_arrow_down, R.layout.include_arrow_up});
        // Maps each view id to its slot in the array that mapBindings returns; the private
        // constructor reads the same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 4);
        sViewsWithIds.put(R.id.tv_line, 5);
        sViewsWithIds.put(R.id.btn_favorite, 6);
        sViewsWithIds.put(R.id.btn_refresh, 7);
        sViewsWithIds.put(R.id.tv_data_time, 8);
        sViewsWithIds.put(R.id.rv_list, 9);
        sViewsWithIds.put(R.id.pb_loading, 10);
        sViewsWithIds.put(R.id.fl_ad_view, 11);
    }

    public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds));
    }

    /**
     * The value is not stored, whatever the id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // This layout binds no expressions, so running the includes' pending work is the only step
        // after the flags are cleared.
        ViewDataBinding.executeBindingsOn(includeGoBottom);
        ViewDataBinding.executeBindingsOn(includeGoTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads its own flags under the same lock that executeBindings and invalidateAll take,
            // then asks each include.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeGoBottom.hasPendingBindings()) {
            return true;
        }
        if (includeGoTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        includeGoBottom.invalidateAll();
        includeGoTop.invalidateAll();
        // Schedules executeBindings for a later frame rather than running it here.
        requestRebind();
    }

    private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot assigned in the static tables, for example ib_back at 4 and
        // rv_list at 9, in the superclass parameter order; includeGoBottom and includeGoTop come
        // from slots 2 and 3.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[7]
                , (FrameLayout) bindings[11]
                , (ImageButton) bindings[6]
                , (GoBottomBinding) bindings[2]
                , (ProgressBar) bindings[10]
                , (GoTopBinding) bindings[3]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        // Registers the include with this binding as its container.
        setContainedBinding(includeGoBottom);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the view by mapping.
        this.rootLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        setContainedBinding(includeGoTop);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

}
