/*
 * Maps one weather list row of nine views (a root layout, two images and six text views) into the
 * superclass fields, without variables or includes. Construction calls invalidateAll, which sets
 * the dirty flag and schedules a rebind. executeBindings clears the flag, and hasPendingBindings
 * reports it.
 */
package com.galvedex.busrogg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.R;

public class WeatherItemBinding extends ItemWeatherListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    /**
     * All bits set until the first executeBindings, so the row counts as pending from creation.
     */
    private long mDirtyFlags = -1;

    static {
        // The ids take slots 1 to 8 and slot 0 is the root layout, so mapBindings is told 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.iv_weather, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.tv_temp, 4);
        sViewsWithIds.put(R.id.tv_wind_speed, 5);
        sViewsWithIds.put(R.id.tv_humidity, 6);
        sViewsWithIds.put(R.id.tv_pressure, 7);
        sViewsWithIds.put(R.id.iv_divider, 8);
    }

    public WeatherItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, sViewsWithIds));
    }

    /**
     * Any id is accepted without storing the value.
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
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private WeatherItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: the divider image from
        // slot 8 comes first, then the weather image from 2, then the text views from 1, 3, 6, 7,
        // 4 and 5.
        super(bindingComponent, root, 0
                , (ImageView) bindings[8]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root by mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass.
        invalidateAll();
    }

}
