/*
 * Declares the data-binding contract for a dealership list row with one title TextView and one
 * bindable variable holding a Dealership. The static inflate and bind methods route through
 * ViewDataBinding helpers, using the default binding component unless one is supplied.
 * setDealerShip is left abstract, so the concrete class decides how storing a dealership updates
 * the title.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;
import com.solraria.kaas.fcs.app.models.Dealership;

public abstract class DealershipListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dealershipTitle;

  /**
   * Backing field for the bound dealership; getDealerShip returns it and subclasses assign it in
   * setDealerShip.
   */
  @Bindable
  protected Dealership mDealerShip;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the title view is stored here so it is
   * available to both this type and its implementation.
   */
  protected DealershipListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dealershipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealershipTitle = dealershipTitle;
  }

  public abstract void setDealerShip(@Nullable Dealership dealerShip);

  @Nullable
  public Dealership getDealerShip() {
    return mDealerShip;
  }

  @NonNull
  public static DealershipListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealershipListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dealership_list_item through ViewDataBinding, which yields the binding for that
    // layout, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<DealershipListItemBinding>inflateInternal(inflater, R.layout.dealership_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DealershipListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealershipListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the root-taking variant with no parent and no attaching, so the row is returned
    // detached.
    return ViewDataBinding.<DealershipListItemBinding>inflateInternal(inflater, R.layout.dealership_list_item, null, false, component);
  }

  @NonNull
  public static DealershipListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealershipListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses ViewDataBinding's static bind for this layout id on an already inflated view; the cast
    // relies on that layout producing this binding type.
    return (DealershipListItemBinding)bind(component, view, R.layout.dealership_list_item);
  }
}
