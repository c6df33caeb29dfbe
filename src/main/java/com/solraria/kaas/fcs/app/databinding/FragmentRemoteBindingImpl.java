/*
 * Binds the remote-control screen's views to the fields of FragmentRemoteBinding and turns one
 * boolean variable, showRemoteButtonText, into the visibility of six text labels. The constructor
 * collects 33 views through mapBindings and passes them to the superclass. It then calls
 * invalidateAll, which raises the 0x2 dirty flag and schedules a rebind. setShowRemoteButtonText
 * raises the 0x1 flag instead. executeBindings later takes and clears the flags and, if either was
 * set, makes all six labels VISIBLE or GONE. mDirtyFlags is the state these methods share, and
 * each reads or writes it under synchronized(this).
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.fcs.app.R;

public class FragmentRemoteBindingImpl extends FragmentRemoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These slot numbers must agree with the bindings[n] casts in the private constructor.
        // Changing one number without changing the matching cast hands the wrong view, or a
        // ClassCastException, to the superclass.
        sViewsWithIds.put(R.id.startUnlockTextView, 7);
        sViewsWithIds.put(R.id.startUnlockLayout, 8);
        sViewsWithIds.put(R.id.startUnlockUnlockLayout, 9);
        sViewsWithIds.put(R.id.unlockButtonBackground, 10);
        sViewsWithIds.put(R.id.unlockButton, 11);
        sViewsWithIds.put(R.id.unlockImageView, 12);
        sViewsWithIds.put(R.id.emptyView1, 13);
        sViewsWithIds.put(R.id.startButtonBackground, 14);
        sViewsWithIds.put(R.id.startButton, 15);
        sViewsWithIds.put(R.id.startImageView, 16);
        sViewsWithIds.put(R.id.timerTextView, 17);
        sViewsWithIds.put(R.id.lockButton, 18);
        sViewsWithIds.put(R.id.lockImageView, 19);
        sViewsWithIds.put(R.id.emptyView2, 20);
        sViewsWithIds.put(R.id.cslOptionalCommand1, 21);
        sViewsWithIds.put(R.id.imvOptionalCommand1, 22);
        sViewsWithIds.put(R.id.cslOptionalCommand2, 23);
        sViewsWithIds.put(R.id.imvOptionalCommand2, 24);
        sViewsWithIds.put(R.id.emptyView3, 25);
        sViewsWithIds.put(R.id.cslOptionalCommand3, 26);
        sViewsWithIds.put(R.id.imvOptionalCommand3, 27);
        sViewsWithIds.put(R.id.notConnectedLayout, 28);
        sViewsWithIds.put(R.id.warningTextView, 29);
        sViewsWithIds.put(R.id.remoteLoadingLayout, 30);
        sViewsWithIds.put(R.id.sendingImageView, 31);
        sViewsWithIds.put(R.id.sendingMessageTextView, 32);
    }
    /**
     * The root ConstraintLayout from slot 0; it is kept here because the superclass has no field
     * for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRemoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size: the highest slot used, 32, plus one for slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. For example, the
        // lock button comes from slot 18 and its label from slot 3. The 0 means no observable
        // fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ProgressBar) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            );
        // Clears the tags on the root and the six label views, which are the only views not
        // reached through sViewsWithIds.
        this.lockTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startTextView.setTag(null);
        this.txvOptionalCommand1.setTag(null);
        this.txvOptionalCommand2.setTag(null);
        this.txvOptionalCommand3.setTag(null);
        this.unlockTextView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Called last, after every field is assigned, so the first rebind sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for the whole binding. executeBindings tests the mask 0x3, so
                // this alone reapplies visibility. With mShowRemoteButtonText still at its default
                // false, the first pass sets all six labels to GONE.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings clears the flags, because
            // invalidateAll leaves 0x2 set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the same id that setShowRemoteButtonText passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing. The cast unboxes
        // the Object, so a null value throws NullPointerException.
        if (4 == variableId) {
            setShowRemoteButtonText((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowRemoteButtonText(boolean ShowRemoteButtonText) {
        // The field is written before the flag is raised. executeBindings reads the field only
        // after taking the flags, so it sees this value.
        this.mShowRemoteButtonText = ShowRemoteButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4, then schedules executeBindings so the new visibility
        // is applied.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change callback ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock. A change that arrives while the views
        // are being updated therefore sets fresh flags and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showRemoteButtonText = mShowRemoteButtonText;
        int androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE = 0;

        // 0x3 covers both flags, so either a variable change or a full invalidation recomputes the
        // visibility.
        if ((dirtyFlags & 0x3L) != 0) {



                // read showRemoteButtonText ? VISIBLE : GONE
                androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE = ((showRemoteButtonText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same mask guards the writes, so the labels are touched only when the visibility was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.lockTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE);
            this.startTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE);
            this.txvOptionalCommand1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE);
            this.txvOptionalCommand2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE);
            this.txvOptionalCommand3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE);
            this.unlockTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowRemoteButtonTextVIEWGONEVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showRemoteButtonText
        flag 1 (0x2L): null
    flag mapping end*/
}
