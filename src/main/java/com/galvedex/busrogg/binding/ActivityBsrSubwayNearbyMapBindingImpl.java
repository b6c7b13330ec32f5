/*
 * Maps a 3-slot array for a FrameLayout root that includes a header layout, stores the compass and
 * the header binding in its base, and keeps the root privately. Its dirty state is tied to the
 * header's. invalidateAll resets both, hasPendingBindings is true while either is pending, and
 * executeBindings clears this binding's flags before running the header's bindings.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;
import com.galvedex.busrogg.R;

public class ActivityBsrSubwayNearbyMapBindingImpl extends ActivityBsrSubwayNearbyMapBinding {

    @Nullable
    private static final IncludedLayouts includeMap;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // The header include sits directly in the root (slot 0) and binds to slot 1. The 3 slots
        // cover the root, the header and the compass.
        includeMap = new IncludedLayouts(3);
        includeMap.setIncludes(0, new String[]{"include_header_map"}, new int[]{1}, new int[]{R.layout.include_header_map});
        viewIdMap = new SparseIntArray();
        // The compass widget is in slot 2.
        viewIdMap.put(R.id.compass, 2);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts at -1 so the binding is pending before the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public ActivityBsrSubwayNearbyMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots must cover every index used in both maps, up to the compass at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includeMap, viewIdMap));
    }

    private ActivityBsrSubwayNearbyMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one field bit for the header binding.
        super(bindingComponent, root, 1
                , (CompassView) bindings[2]
                , (MapHeaderBinding) bindings[1]
        );
        // Linking the header routes its rebind requests through this binding.
        setContainedBinding(this.headerMap);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit after the single local-field bit 0x1, and marks a full rebind.
            dirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so hasPendingBindings stays true until it has run.
        headerMap.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after releasing the lock, so the header's own locking is not nested inside this
        // one.
        if (headerMap.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing; no variables feed executeBindings.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never marks this binding dirty, whichever field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the header executes, so an invalidation
            // during that call is not lost.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(headerMap);
    }
}
