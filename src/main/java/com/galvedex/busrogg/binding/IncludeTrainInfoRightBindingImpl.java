/*
 * Binds the right train row. mapBindings fills 6 slots, with the root at 0 and the five ids at 1
 * to 5, and the private constructor casts them into the base class's fields. mDirtyFlags is
 * declared last, yet it is initialized right after super() returns, so the constructor's later
 * invalidateAll leaves it at 0x1. hasPendingBindings stays true until a scheduled rebind runs
 * executeBindings and clears the flag.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import com.galvedex.busrogg.R;

public class IncludeTrainInfoRightBindingImpl extends IncludeTrainInfoRightBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order differs from the left variant: here the train icon is slot 1 and the terminal
        // text slot 2, so the two constructors cannot share casts.
        sViewsWithIds.put(R.id.iv_train_right, 1);
        sViewsWithIds.put(R.id.tv_terminal_right, 2);
        sViewsWithIds.put(R.id.tv_status_right, 3);
        sViewsWithIds.put(R.id.tv_express_right, 4);
        sViewsWithIds.put(R.id.tv_last_right, 5);
    }

    public IncludeTrainInfoRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 6 slots: one for the root and one for each of the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeTrainInfoRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // expressText is slot 4 and lastText slot 5. Both are TextViews, so a swapped index would
        // still cast and only show the wrong text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 0x1 is the only bit this class sets.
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
        // Accepts any variable id without storing it, since no view is bound to data.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no outside change marks this binding dirty.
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
