/*
 * Implements the tab bar binding. The constructor collects the layout's twelve views, clears their
 * binding tags and requests a first bind. setTabCount records the count, marks a dirty bit and
 * asks for a rebind. executeBindings later reads and clears the bits under the object lock. It
 * then shows and enables the second button when the count exceeds 1 and the third when it exceeds
 * 2, and passes the count to the pager header.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;

public class RemoteTabbarBindingImpl extends RemoteTabbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view ids to their slot in the bindings array; slots 0 to 3 are not listed because
        // those views are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navToolBar, 4);
        sViewsWithIds.put(R.id.remoteButton, 5);
        sViewsWithIds.put(R.id.remoteImageView, 6);
        sViewsWithIds.put(R.id.remoteTextView, 7);
        sViewsWithIds.put(R.id.secondImageView, 8);
        sViewsWithIds.put(R.id.secondTextView, 9);
        sViewsWithIds.put(R.id.thirdImageView, 10);
        sViewsWithIds.put(R.id.thirdTextView, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RemoteTabbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy once and fills a 12-slot array, one slot per view this
        // binding holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RemoteTabbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.solraria.kaas.fcs.app.core.ui.views.ViewPagerCircularHeader) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding tags are only needed by mapBindings, so they are reset to null once the views
        // are captured.
        this.mboundView0.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.vphContent.setTag(null);
        setRootTag(root);
        // Forces a full first pass from the default count of 0, which leaves both the second and
        // third buttons GONE and disabled until a count is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it replaces any pending bits, and executeBindings
                // treats it the same as the tab count bit.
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
        if (5 == variableId) {
            setTabCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabCount(int TabCount) {
        // The field is written before the dirty bit is set, so the pass that later clears the bits
        // reads the new value.
        this.mTabCount = TabCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and reset together under the lock, so a setTabCount arriving mid-pass
        // sets a fresh bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tabCountGT2 = false;
        int tabCount = mTabCount;
        boolean tabCountGT1 = false;
        int androidVisibilityGoneSecondButtonAndVisibility = 0;
        int tabCountGT2AndroidVisibilityVISIBLEAndroidVisibilityGoneThirdButtonAndTabCountGT2 = 0;
        boolean tabCountGT2ViewsEnabledThirdButtonAndroidBooleanTrue = false;

        // Either bit 0x1 (tab count set) or 0x2 (invalidateAll) makes the pass recompute every
        // view from mTabCount.
        if ((dirtyFlags & 0x3L) != 0) {

                // read tabCount > 2
                tabCountGT2 = (tabCount) > (2);
                // read tabCount > 1
                tabCountGT1 = (tabCount) > (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(tabCountGT2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tabCountGT1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: a tabCount of 2 gives tabCountGT2 false and tabCountGT1 true, so the
                // third button gets GONE and the second VISIBLE.
                if (tabCountGT2) {
                    tabCountGT2AndroidVisibilityVISIBLEAndroidVisibilityGoneThirdButtonAndTabCountGT2 = android.view.View.VISIBLE;
                }
                else {
                    tabCountGT2AndroidVisibilityVISIBLEAndroidVisibilityGoneThirdButtonAndTabCountGT2 = android.view.View.GONE;
                }

                if (tabCountGT1) {
                    androidVisibilityGoneSecondButtonAndVisibility = android.view.View.VISIBLE;
                }
                else {
                    androidVisibilityGoneSecondButtonAndVisibility = android.view.View.GONE;
                }
            if(tabCountGT2) {
                    tabCountGT2ViewsEnabledThirdButtonAndroidBooleanTrue = true;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.secondButton.setVisibility(androidVisibilityGoneSecondButtonAndVisibility);
            this.secondButton.setEnabled(tabCountGT1);
            this.thirdButton.setVisibility(tabCountGT2AndroidVisibilityVISIBLEAndroidVisibilityGoneThirdButtonAndTabCountGT2);
            this.thirdButton.setEnabled(tabCountGT2ViewsEnabledThirdButtonAndroidBooleanTrue);
            // The header receives the raw count without clamping, including 0.
            this.vphContent.setNumberOfIndex(tabCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
