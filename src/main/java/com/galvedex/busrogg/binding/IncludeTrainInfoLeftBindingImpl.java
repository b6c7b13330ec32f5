/*
 * Binds the left train row. mapBindings fills a 6-slot array, with the root in slot 0 and the ids
 * in sViewsWithIds at slots 1 to 5, and the constructor casts each slot into the base class's
 * fields. No data is bound, so invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear mDirtyFlags. mDirtyFlags is declared last, but as an instance field initializer
 * it runs right after super() returns and before the rest of the constructor, so the 0x1 set by
 * invalidateAll is not overwritten.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import com.galvedex.busrogg.R;

public class IncludeTrainInfoLeftBindingImpl extends IncludeTrainInfoLeftBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot indices here must match the casts in the constructor. The array from mapBindings
        // has 6 entries, with slot 0 being the root.
        sViewsWithIds.put(R.id.tv_terminal_left, 1);
        sViewsWithIds.put(R.id.tv_status_left, 2);
        sViewsWithIds.put(R.id.tv_express_left, 3);
        sViewsWithIds.put(R.id.tv_last_left, 4);
        sViewsWithIds.put(R.id.iv_train_left, 5);
    }

    public IncludeTrainInfoLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeTrainInfoLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // expressText comes from slot 3 (tv_express_left) and lastText from slot 4. Both are
        // TextViews, so swapping the puts would silently swap the two texts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // rootLayout is slot 0, the root itself. Its tag is cleared before setRootTag attaches
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind, so the first pass still calls
        // executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so nothing outside invalidateAll marks this binding dirty.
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
