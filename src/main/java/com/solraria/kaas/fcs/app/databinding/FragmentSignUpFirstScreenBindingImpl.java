/*
 * The concrete binding for the first sign-up screen. It maps 15 views of the inflated tree into
 * the base class fields and has no variables or expressions to apply. The constructor fills the
 * bindings array through mapBindings using sViewsWithIds. It then clears the root ScrollView's
 * tag, attaches the binding to the root and calls invalidateAll. Its single dirty flag only
 * records that a rebind is pending. executeBindings just clears that flag, so hasPendingBindings
 * becomes false after the first pass.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.fcs.app.R;

public class FragmentSignUpFirstScreenBindingImpl extends FragmentSignUpFirstScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 14 are found by resource id. Slot 0, the root, is not in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must agree with the bindings[n] casts in the private constructor.
        sViewsWithIds.put(R.id.namesLayout, 1);
        sViewsWithIds.put(R.id.givenNameTextView, 2);
        sViewsWithIds.put(R.id.givenNameInputLayout, 3);
        sViewsWithIds.put(R.id.givenNameEditText, 4);
        sViewsWithIds.put(R.id.familyNameTextView, 5);
        sViewsWithIds.put(R.id.familyNameInputLayout, 6);
        sViewsWithIds.put(R.id.familyNameEditText, 7);
        sViewsWithIds.put(R.id.phoneNumberTextView, 8);
        sViewsWithIds.put(R.id.phoneNumberLayout, 9);
        sViewsWithIds.put(R.id.countryCodePicker, 10);
        sViewsWithIds.put(R.id.phoneNumberInputLayout, 11);
        sViewsWithIds.put(R.id.phoneNumberEditText, 12);
        sViewsWithIds.put(R.id.mandatoryTextView, 13);
        sViewsWithIds.put(R.id.nextButton, 14);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSignUpFirstScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is slot 0 plus the 14 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpFirstScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order. For example, countryCodePicker
        // comes from slot 10 and nextButton from slot 14.
        super(bindingComponent, root, 0
            , (com.hbb20.CountryCodePicker) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root is the only view whose tag is cleared, since every other view is reached
        // through sViewsWithIds.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It marks a pending full rebind.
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
        // Returns true for every variable id without storing anything, so no variable can change
        // the views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so change callbacks never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views; resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
