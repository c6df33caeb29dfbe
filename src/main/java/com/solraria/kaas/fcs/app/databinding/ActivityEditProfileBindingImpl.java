/*
 * Binds the edit-profile screen's views for AndroidX data binding. The public constructor has
 * mapBindings walk the inflated tree into a 16-slot array, and the private constructor passes
 * slots 1 to 15 to the base class as typed views while keeping slot 0 as the root ScrollView. The
 * layout binds no expressions, so the dirty-flag methods only track whether a rebind was
 * requested: invalidateAll sets bit 0x1, hasPendingBindings reports any nonzero mask, and
 * executeBindings clears it. Every method here that touches mDirtyFlags does so while holding the
 * instance lock.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.fcs.app.R;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userImageView, 1);
        sViewsWithIds.put(R.id.initialsTextView, 2);
        sViewsWithIds.put(R.id.changePictureButton, 3);
        sViewsWithIds.put(R.id.givenNameEditText, 4);
        sViewsWithIds.put(R.id.familyNameEditText, 5);
        sViewsWithIds.put(R.id.phoneNumberEditText, 6);
        sViewsWithIds.put(R.id.changePhoneNumberBtn, 7);
        sViewsWithIds.put(R.id.emailTextView, 8);
        sViewsWithIds.put(R.id.emailInputLayout, 9);
        sViewsWithIds.put(R.id.emailEditText, 10);
        sViewsWithIds.put(R.id.confirmEmailTextView, 11);
        sViewsWithIds.put(R.id.confirmEmailInputLayout, 12);
        sViewsWithIds.put(R.id.confirmEmailEditText, 13);
        sViewsWithIds.put(R.id.changePasswordButton, 14);
        sViewsWithIds.put(R.id.deleteAccountButton, 15);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is the root slot plus the 15 mapped ids. A new id needs both a map entry
        // and a larger count, or its slot would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered alphabetically by view id, not by slot number. So slot 14
        // (changePasswordButton) comes first and slot 1 (userImageView) comes last. Each cast must
        // match the view type that the layout puts in that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root view's tag once it has been mapped. setRootTag then records this binding
        // on the root view, so the binding can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which replaces the all-ones starting
        // mask with 0x1.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
