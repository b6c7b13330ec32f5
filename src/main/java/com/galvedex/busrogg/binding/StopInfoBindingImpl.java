/*
 * Finds the eight ID-mapped views and the root LinearLayout of an inflated layout in a 9-slot
 * array and passes all nine to StopInfoBinding, root included. The remaining methods keep a single
 * dirty flag that the constructor sets and executeBindings clears without touching any view.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import com.galvedex.busrogg.R;

public class StopInfoBindingImpl extends StopInfoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * tv_station_name is slot 1 and tv_ars_id is slot 2, so the constructor passes bindings[2] as
     * arsIdText before bindings[1] as stationNameText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_station_name, 1);
        sViewsWithIds.put(R.id.tv_ars_id, 2);
        sViewsWithIds.put(R.id.ib_reload, 3);
        sViewsWithIds.put(R.id.pb_loading, 4);
        sViewsWithIds.put(R.id.lv_info, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.btn_run_app, 7);
        sViewsWithIds.put(R.id.fl_ad_view, 8);
    }

    public StopInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots cover the root at 0 plus the eight mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StopInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ListView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Uses the inherited rootLayout, which the super call filled from bindings[0]. Its lookup
        // tag is cleared before setRootTag records this binding on the root.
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
            // This is true from construction until the first executeBindings, because the flag
            // starts with every bit set and invalidateAll sets it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
