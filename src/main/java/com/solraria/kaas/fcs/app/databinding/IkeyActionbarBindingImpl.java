/*
 * Drives the action bar from its two action objects. Each setter stores its action, sets a dirty
 * bit and requests a rebind, and executeBindings later reads the bits to update only the affected
 * button. For each side, a null action makes the button invisible with the empty string resource,
 * and a non-null action makes it visible with the action's text resource. Bit 0x1 marks the left
 * action, 0x2 the right action and 0x4 a full invalidation, so masks 0x5 and 0x6 select each side.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solraria.kaas.fcs.app.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IkeyActionbarBindingImpl extends IkeyActionbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title has an entry here. The two buttons and the root take slots 1, 2 and 0,
        // which mapBindings locates without an entry, and their tags are cleared once they are
        // mapped.
        sViewsWithIds.put(R.id.actionBarTitle, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IkeyActionbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IkeyActionbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.actionBarLeftButton.setTag(null);
        this.actionBarRightButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both 0x5 and 0x6, so a full invalidation refreshes both
                // buttons.
                mDirtyFlags = 0x4L;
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
        // The ids 2 and 3 match the ones each setter passes to notifyPropertyChanged. Any other id
        // returns false and nothing is stored.
        if (2 == variableId) {
            setLeftAction((com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions) variable);
        }
        else if (3 == variableId) {
            setRightAction((com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLeftAction(@Nullable com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions LeftAction) {
        this.mLeftAction = LeftAction;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners before scheduling the rebind; the button itself changes only
        // when executeBindings runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setRightAction(@Nullable com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions RightAction) {
        this.mRightAction = RightAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them in one step, so a setter called during the
        // rebind leaves a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions leftAction = mLeftAction;
        com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions rightAction = mRightAction;
        int actionBarLeftButtonVisibility = 0;
        int actionBarRightButtonVisibility = 0;
        int actionBarLeftButtonLeftActionNullActionBarLeftButtonAndroidStringEmptyLeftActionGetTextResId = 0;
        int actionBarRightButtonRightActionNullActionBarRightButtonAndroidStringEmptyRightActionGetTextResId = 0;
        boolean leftActionNullBoolean = false;
        boolean rightActionNullBoolean = false;

        // The left side runs when its action changed or everything was invalidated. For example,
        // setLeftAction(a) with a non-null a gives flags 0x1. Since 0x1 & 0x5 is nonzero,
        // leftActionNullBoolean is false, bits 0x20 and 0x200 are added, and the button becomes
        // VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read leftAction == null
                leftActionNullBoolean = (leftAction) == (null);
            if ((dirtyFlags & 0x5L) != 0) {
                if (leftActionNullBoolean) {
                        // The added bits record which branch was taken; 0x200 is what later lets
                        // the non-null case read the action's text.
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read leftAction == null ? View.INVISIBLE : View.VISIBLE
                actionBarLeftButtonVisibility = ((leftActionNullBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read rightAction == null
                rightActionNullBoolean = (rightAction) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (rightActionNullBoolean) {
                        // Same scheme for the right side: 0x8 and 0x80 mean non-null, while 0x10
                        // and 0x100 mean null.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read rightAction == null ? View.INVISIBLE : View.VISIBLE
                actionBarRightButtonVisibility = ((rightActionNullBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
            // Reached only with a non-null left action, so getTextResId is called only when there
            // is text to show. Continuing the example, the left button's text becomes a's text
            // resource.
            if ((dirtyFlags & 0x200L) != 0) {
                    if (leftAction != null) {
                        // read leftAction.getTextResId()
                        actionBarLeftButtonLeftActionNullActionBarLeftButtonAndroidStringEmptyLeftActionGetTextResId = leftAction.getTextResId();
                    }
            }
            if ((dirtyFlags & 0x8L) != 0) {
                    if (rightAction != null) {
                        // read rightAction.getTextResId()
                        actionBarRightButtonRightActionNullActionBarRightButtonAndroidStringEmptyRightActionGetTextResId = rightAction.getTextResId();
                    }
            }
            // Applies the null fallback: a null right action gets R.string.empty in place of a
            // text resource.
            if ((dirtyFlags & 0x6L) != 0) {

                        // read rightActionNullBoolean ? R.string.empty : rightAction.getTextResId()
                        actionBarRightButtonRightActionNullActionBarRightButtonAndroidStringEmptyRightActionGetTextResId = ((rightActionNullBoolean) ? (R.string.empty) : (actionBarRightButtonRightActionNullActionBarRightButtonAndroidStringEmptyRightActionGetTextResId));
            }
            if ((dirtyFlags & 0x5L) != 0) {

                        // read leftActionNullBoolean ? R.string.empty : leftAction.getTextResId()
                        actionBarLeftButtonLeftActionNullActionBarLeftButtonAndroidStringEmptyLeftActionGetTextResId = ((leftActionNullBoolean) ? (R.string.empty) : (actionBarLeftButtonLeftActionNullActionBarLeftButtonAndroidStringEmptyLeftActionGetTextResId));
            }
        // Views are touched only for sides whose masks matched, so changing the left action leaves
        // the right button alone, because 0x1 & 0x6 is zero.
        if ((dirtyFlags & 0x5L) != 0) {

            this.actionBarLeftButton.setVisibility(actionBarLeftButtonVisibility);
            this.actionBarLeftButton.setText(actionBarLeftButtonLeftActionNullActionBarLeftButtonAndroidStringEmptyLeftActionGetTextResId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionBarRightButton.setVisibility(actionBarRightButtonVisibility);
            this.actionBarRightButton.setText(actionBarRightButtonRightActionNullActionBarRightButtonAndroidStringEmptyRightActionGetTextResId);
        }
    }
    /**
     * All bits are set initially so everything counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
