/*
 * Looks up the twelve row views of an inflated layout whose root is a CardView and passes them to
 * BusRowBinding. mapBindings fills a 13-entry array using the slots in sViewsWithIds, with slot 0
 * holding the root card. The private constructor casts each slot to the type the base class
 * expects. The dirty flag only records that a first, empty binding pass is pending.
 */
package com.galvedex.busrogg.binding;

import android.view.View;

import com.galvedex.busrogg.R;

public class BusRowBindingImpl extends BusRowBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 12 must agree with the constructor's indexes. For example, iv_bus_icon is at 9,
     * and bindings[9] becomes busIcon, the first base argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_row, 1);
        sViewsWithIds.put(R.id.iv_section_speed, 2);
        sViewsWithIds.put(R.id.iv_st_arrow, 3);
        sViewsWithIds.put(R.id.ll_bus_pos, 4);
        sViewsWithIds.put(R.id.tv_last_yn, 5);
        sViewsWithIds.put(R.id.tv_bus_type, 6);
        sViewsWithIds.put(R.id.tv_plain_no, 7);
        sViewsWithIds.put(R.id.tv_seat_count, 8);
        sViewsWithIds.put(R.id.iv_bus_icon, 9);
        sViewsWithIds.put(R.id.tv_station_name, 10);
        sViewsWithIds.put(R.id.tv_ars_id, 11);
        sViewsWithIds.put(R.id.ll_trans_yn, 12);
    }
    // views
    private final androidx.cardview.widget.CardView rootCard;

    public BusRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots cover slot 0 for the root plus the twelve mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BusRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // A ClassCastException here means the root of the inflated layout is not a CardView.
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // The field begins with every bit set. This call replaces it with 0x1 and schedules the
        // one pass that clears it.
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
        // Accepts any variable ID without storing it, since nothing in the row depends on a
        // variable.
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
