/*
 * Connects the sign-up password screen's layout to its binding fields. The constructor resolves
 * twelve views into an array, hands eleven of them to the superclass and keeps the root scroll
 * view itself. The layout has no bound variables or expressions, so the dirty flags only record
 * that a rebind was requested, and executeBindings just clears them.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solraria.kaas.fcs.app.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FragmentSignUpSecondScreenBindingImpl extends FragmentSignUpSecondScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is reserved
        // for the root, which is why numbering starts at 1 and the array size passed below is 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.passwordTextView, 1);
        sViewsWithIds.put(R.id.passwordInputLayout, 2);
        sViewsWithIds.put(R.id.passwordEditText, 3);
        sViewsWithIds.put(R.id.passwordRequirementsLayout, 4);
        sViewsWithIds.put(R.id.passwordRequirements, 5);
        sViewsWithIds.put(R.id.passwordConfirmationTextView, 6);
        sViewsWithIds.put(R.id.passwordConfirmationInputLayout, 7);
        sViewsWithIds.put(R.id.passwordConfirmationEditText, 8);
        sViewsWithIds.put(R.id.termsAndConditionsCheckBox, 9);
        sViewsWithIds.put(R.id.mandatoryTextView, 10);
        sViewsWithIds.put(R.id.signUpButton, 11);
    }
    @NonNull
    private final android.widget.ScrollView scrollView;

    public FragmentSignUpSecondScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the twelve-slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpSecondScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observable local fields; with none, onFieldChange has nothing
        // to react to and returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag once it has been mapped; setRootTag then ties the root view to
        // this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is scheduled as soon as it is constructed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here, and any nonzero value makes hasPendingBindings
                // report true.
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
            // No view takes its value from data, so a rebind amounts to clearing the pending
            // flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
