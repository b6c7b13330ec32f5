/*
 * Finds the nineteen views of an inflated detail layout and hands them to BusDetailBinding. The
 * static table gives each view ID a slot. mapBindings fills a 20-entry array by those slots and
 * puts the root LinearLayout in slot 0. The private constructor then casts each slot into the
 * matching base-class argument. The binding holds no variables, so the dirty-flag methods only
 * track whether a rebind is pending, and executeBindings just clears that flag.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

public class BusDetailBindingImpl extends BusDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to a slot from 1 to 19, and these slots must match the bindings[] indexes
     * used in the private constructor. For example, tv_term is put at 6, and bindings[6] is passed
     * as termText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvedex.busrogg.R.id.ab_layout, 1);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.toolbar_layout, 2);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_st_ed_name, 3);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_route_type, 4);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_region_name, 5);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_term, 6);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_term_peek, 7);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_first_bus_up, 8);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_last_bus_up, 9);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_first_bus_down, 10);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.tv_last_bus_down, 11);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.toolbar, 12);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.ll_contents, 13);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.pb_loading, 14);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.slidr, 15);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.rv_list, 16);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.fab_favorite_bus, 17);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.fab_refresh_bus, 18);
        sViewsWithIds.put(com.galvedex.busrogg.R.id.fl_ad_view, 19);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public BusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array length of 20 covers slot 0 for the root plus slots 1 to 19 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private BusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.github.florent37.androidslidr.Slidr) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root view itself, and it is kept in a private field because the base class
        // exposes no root field.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is only needed for lookup, so it is cleared, and setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty before the first frame, so that one executeBindings pass runs
        // and clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending. requestRebind then schedules
                // executeBindings, which resets the flag to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock the writers use, so a value set on another
            // thread is seen here. This returns true from the start because the field begins with
            // every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable ID as handled while storing nothing, since this binding has no
        // variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here. Clearing the flags is the whole rebind, and
            // hasPendingBindings returns false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
