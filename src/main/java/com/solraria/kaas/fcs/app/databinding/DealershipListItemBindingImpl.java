/*
 * Implements the dealership row binding with a dirty-flag bitmask: setDealerShip stores the value,
 * marks bit 0x1 and requests a rebind, and invalidateAll marks bit 0x2. executeBindings takes and
 * clears the flags under the object's lock, then copies the dealership's name into the title view.
 * Flags are read and written only inside synchronized blocks, so a setter racing a rebind still
 * leaves its bit for the next pass.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DealershipListItemBindingImpl extends DealershipListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DealershipListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view from the root into the array the private constructor
        // reads; with no includes and no extra id map, index 0 is the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DealershipListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        // Clears the tag on the title view once it has been mapped, and setRootTag then tags the
        // root with this binding.
        this.dealershipTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass so the title is written even if no dealership is ever set (it is
        // then set to null text).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending 0x1 bit, which is harmless
                // because the 0x3 mask in executeBindings treats either bit as a reason to rewrite
                // the title.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts; any other id leaves state unchanged
        // and returns false so the caller knows it was not set.
        if (1 == variableId) {
            setDealerShip((com.solraria.kaas.fcs.app.models.Dealership) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDealerShip(@Nullable com.solraria.kaas.fcs.app.models.Dealership DealerShip) {
        this.mDealerShip = DealerShip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with the same id 1 that setVariable maps to this variable, then
        // schedules the rebind that writes the title.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there are no observed fields whose change
        // could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock so flags set while bindings run are kept for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dealerShipName = null;
        com.solraria.kaas.fcs.app.models.Dealership dealerShip = mDealerShip;

        // 0x3 covers both bits: after setDealerShip the flags are 0x1 and 0x1 & 0x3 = 1, after
        // invalidateAll they are 0x2, and either way the name is read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dealerShip != null) {
                // read dealerShip.name
                dealerShipName = dealerShip.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null dealership leaves dealerShipName null, so the title is set to null text
            // rather than keeping an earlier name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dealershipTitle, dealerShipName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dealerShip
        flag 1 (0x2L): null
    flag mapping end*/
}
