/*
 * Declares the custom action bar's binding: three view fields plus two bindable actions, one for
 * each side button. The setters for the actions are abstract, and the implementation uses them to
 * mark the binding dirty and request a rebind. The static inflate and bind methods all lead to the
 * data binding library's inflateInternal or bind with the layout ikey_actionbar. The forms without
 * a component argument supply DataBindingUtil's default component.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class IkeyActionbarBinding extends ViewDataBinding {
    @NonNull
    public final Button actionBarLeftButton;
    @NonNull
    public final Button actionBarRightButton;
    @NonNull
    public final TextView actionBarTitle;
    /**
     * Read by getLeftAction and by the implementation's rebind, where null hides the left button.
     */
    @Bindable
    protected IkeyActionBarActions mLeftAction;
    /**
     * Plays the same role for the right button.
     */
    @Bindable
    protected IkeyActionBarActions mRightAction;

    protected IkeyActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionBarLeftButton, Button actionBarRightButton, TextView actionBarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarLeftButton = actionBarLeftButton;
        this.actionBarRightButton = actionBarRightButton;
        this.actionBarTitle = actionBarTitle;
    }

    /**
     * The implementation stores the value, flags it dirty and requests a rebind rather than
     * updating the button immediately.
     */
    public abstract void setLeftAction(@Nullable IkeyActionBarActions leftAction);

    @Nullable
    public IkeyActionBarActions getLeftAction() {
        return mLeftAction;
    }

    public abstract void setRightAction(@Nullable IkeyActionBarActions rightAction);

    @Nullable
    public IkeyActionBarActions getRightAction() {
        return mRightAction;
    }

    @NonNull
  public static IkeyActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IkeyActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IkeyActionbarBinding>inflateInternal(inflater, R.layout.ikey_actionbar, root, attachToRoot, component);
  }

  @NonNull
  public static IkeyActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IkeyActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IkeyActionbarBinding>inflateInternal(inflater, R.layout.ikey_actionbar, null, false, component);
  }

  @NonNull
  public static IkeyActionbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IkeyActionbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from ikey_actionbar, the layout id passed
    // to the library.
    return (IkeyActionbarBinding) ViewDataBinding.bind(component, view, R.layout.ikey_actionbar);
  }
}
