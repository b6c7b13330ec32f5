/*
 * Binds a FrameLayout root that holds a CompassView and an included header layout, and exposes the
 * header as a nested MapHeaderBinding. The include table makes mapBindings produce that nested
 * binding in slot 1. Each of invalidateAll, hasPendingBindings and executeBindings handles this
 * binding's own flag and then passes the call on to the header.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import com.galvedex.busrogg.R;

public class MapBindingImpl extends MapBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include sits under slot 0, the root. Its tag and layout are matched to slot 1, so
        // bindings[1] holds a MapHeaderBinding rather than a View.
        sIncludes.setIncludes(0,
            new String[] {"include_header_map"},
            new int[] {1},
            new int[] {R.layout.include_header_map});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.compass, 2);
    }
    // views
    private final android.widget.FrameLayout rootLayout;

    public MapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the included header at 1 and the compass at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.naver.maps.map.widget.CompassView) bindings[2]
            , (com.galvedex.busrogg.binding.MapHeaderBinding) bindings[1]
            );
        // the included header binding is driven by this binding
        setContainedBinding(this.headerMap);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so a full rebind also refreshes it.
        headerMap.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for this binding, even when this binding's
        // own flag is 0.
        if (headerMap.hasPendingBindings()) {
            return true;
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
        // Runs the header's pending bindings as part of this pass, after this binding's own flag
        // is cleared.
        executeBindingsOn(headerMap);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
