/*
 * Binds the activity_select_dealership layout through the data-binding runtime and exposes its
 * single RecyclerView. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and bind goes through ViewDataBinding.bind. Callers either pass no component, which
 * uses DataBindingUtil's default, or supply one to the deprecated overloads.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solraria.kaas.fcs.app.R;

/**
 * The class is abstract, so callers get instances only from the static inflate and bind methods,
 * which leave construction to the data-binding runtime.
 */
public abstract class ActivitySelectDealershipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView selectDealershipListView;

  protected ActivitySelectDealershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView selectDealershipListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectDealershipListView = selectDealershipListView;
  }

  @NonNull
  public static ActivitySelectDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, so this call matches the four-argument
    // overload given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectDealershipBinding>inflateInternal(inflater, R.layout.activity_select_dealership, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectDealershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached (null parent, attach false), and the caller
    // must add getRoot() to a hierarchy.
    return ViewDataBinding.<ActivitySelectDealershipBinding>inflateInternal(inflater, R.layout.activity_select_dealership, null, false, component);
  }

  public static ActivitySelectDealershipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectDealershipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view carries activity_select_dealership, whose layout id is passed
    // along with the view.
    return (ActivitySelectDealershipBinding)bind(component, view, R.layout.activity_select_dealership);
  }
}
