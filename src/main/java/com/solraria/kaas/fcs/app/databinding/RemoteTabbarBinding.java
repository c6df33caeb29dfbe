/*
 * Declares the data-binding holder for the tab bar layout: it keeps references to three tab
 * buttons with their images and texts, the nav toolbar and a ViewPagerCircularHeader, plus one
 * bindable int, the tab count. The static inflate and bind methods route through ViewDataBinding,
 * which produces a concrete subclass for this layout, and setTabCount is left abstract for that
 * subclass. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;
import com.solraria.kaas.fcs.app.core.ui.views.ViewPagerCircularHeader;

public abstract class RemoteTabbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout navToolBar;

  @NonNull
  public final ConstraintLayout remoteButton;

  @NonNull
  public final ImageView remoteImageView;

  @NonNull
  public final TextView remoteTextView;

  @NonNull
  public final ConstraintLayout secondButton;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ConstraintLayout thirdButton;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final ViewPagerCircularHeader vphContent;

  /**
   * Last value passed to setTabCount; the subclass reads it when it recomputes the tab buttons'
   * state.
   */
  @Bindable
  protected int mTabCount;

  /**
   * _localFieldCount is the number of observable fields this binding tracks, and the concrete
   * subclass passes 0.
   */
  protected RemoteTabbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout navToolBar, ConstraintLayout remoteButton, ImageView remoteImageView,
      TextView remoteTextView, ConstraintLayout secondButton, ImageView secondImageView,
      TextView secondTextView, ConstraintLayout thirdButton, ImageView thirdImageView,
      TextView thirdTextView, ViewPagerCircularHeader vphContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navToolBar = navToolBar;
    this.remoteButton = remoteButton;
    this.remoteImageView = remoteImageView;
    this.remoteTextView = remoteTextView;
    this.secondButton = secondButton;
    this.secondImageView = secondImageView;
    this.secondTextView = secondTextView;
    this.thirdButton = thirdButton;
    this.thirdImageView = thirdImageView;
    this.thirdTextView = thirdTextView;
    this.vphContent = vphContent;
  }

  /**
   * Implemented by the concrete binding so that storing the count also schedules a rebind.
   */
  public abstract void setTabCount(int tabCount);

  /**
   * Returns the stored value without triggering any binding work.
   */
  public int getTabCount() {
    return mTabCount;
  }

  @NonNull
  public static RemoteTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, returning the concrete binding for that
    // layout id.
    return ViewDataBinding.<RemoteTabbarBinding>inflateInternal(inflater, R.layout.remote_tabbar, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the root-less inflate above: there is no parent and no attaching, only the component
    // is forwarded.
    return ViewDataBinding.<RemoteTabbarBinding>inflateInternal(inflater, R.layout.remote_tabbar, null, false, component);
  }

  @NonNull
  public static RemoteTabbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteTabbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id, which selects the concrete binding
    // class for the view.
    return (RemoteTabbarBinding)bind(component, view, R.layout.remote_tabbar);
  }
}
