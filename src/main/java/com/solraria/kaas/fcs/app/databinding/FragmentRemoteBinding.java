/*
 * Declares the typed view fields and the showRemoteButtonText variable for the fragment_remote
 * data-binding layout, and leaves setting that variable to a concrete subclass. The static inflate
 * and bind overloads build no instance themselves. They hand the layout ID and a binding component
 * to ViewDataBinding, which creates the binding object whose constructor fills these fields.
 * Overloads without a component use DataBindingUtil's default component. getShowRemoteButtonText
 * returns the protected field mShowRemoteButtonText, which starts false and is never written in
 * this class.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;

/**
 * Abstract, so code that calls setShowRemoteButtonText through this type relies on the subclass to
 * apply the value.
 */
public abstract class FragmentRemoteBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslOptionalCommand1;

  @NonNull
  public final ConstraintLayout cslOptionalCommand2;

  @NonNull
  public final ConstraintLayout cslOptionalCommand3;

  @NonNull
  public final View emptyView1;

  @NonNull
  public final View emptyView2;

  @NonNull
  public final View emptyView3;

  @NonNull
  public final ImageView imvOptionalCommand1;

  @NonNull
  public final ImageView imvOptionalCommand2;

  @NonNull
  public final ImageView imvOptionalCommand3;

  @NonNull
  public final ConstraintLayout lockButton;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final LinearLayout notConnectedLayout;

  @NonNull
  public final ConstraintLayout remoteLoadingLayout;

  @NonNull
  public final ProgressBar sendingImageView;

  @NonNull
  public final TextView sendingMessageTextView;

  @NonNull
  public final ConstraintLayout startButton;

  @NonNull
  public final ImageView startButtonBackground;

  @NonNull
  public final ImageView startImageView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final ImageView startUnlockLayout;

  @NonNull
  public final TextView startUnlockTextView;

  @NonNull
  public final ImageView startUnlockUnlockLayout;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final TextView txvOptionalCommand1;

  @NonNull
  public final TextView txvOptionalCommand2;

  @NonNull
  public final TextView txvOptionalCommand3;

  @NonNull
  public final ConstraintLayout unlockButton;

  @NonNull
  public final ImageView unlockButtonBackground;

  @NonNull
  public final ImageView unlockImageView;

  @NonNull
  public final TextView unlockTextView;

  @NonNull
  public final TextView warningTextView;

  @Bindable
  protected boolean mShowRemoteButtonText;

  /**
   * Protected and taking every view as an argument, so instances come from a subclass that has
   * already located the views; the first three arguments go unchanged to ViewDataBinding.
   */
  protected FragmentRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslOptionalCommand1, ConstraintLayout cslOptionalCommand2,
      ConstraintLayout cslOptionalCommand3, View emptyView1, View emptyView2, View emptyView3,
      ImageView imvOptionalCommand1, ImageView imvOptionalCommand2, ImageView imvOptionalCommand3,
      ConstraintLayout lockButton, ImageView lockImageView, TextView lockTextView,
      LinearLayout notConnectedLayout, ConstraintLayout remoteLoadingLayout,
      ProgressBar sendingImageView, TextView sendingMessageTextView, ConstraintLayout startButton,
      ImageView startButtonBackground, ImageView startImageView, TextView startTextView,
      ImageView startUnlockLayout, TextView startUnlockTextView, ImageView startUnlockUnlockLayout,
      TextView timerTextView, TextView txvOptionalCommand1, TextView txvOptionalCommand2,
      TextView txvOptionalCommand3, ConstraintLayout unlockButton, ImageView unlockButtonBackground,
      ImageView unlockImageView, TextView unlockTextView, TextView warningTextView) {
    // The superclass must be set up with the component and root before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cslOptionalCommand1 = cslOptionalCommand1;
    this.cslOptionalCommand2 = cslOptionalCommand2;
    this.cslOptionalCommand3 = cslOptionalCommand3;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.imvOptionalCommand1 = imvOptionalCommand1;
    this.imvOptionalCommand2 = imvOptionalCommand2;
    this.imvOptionalCommand3 = imvOptionalCommand3;
    this.lockButton = lockButton;
    this.lockImageView = lockImageView;
    this.lockTextView = lockTextView;
    this.notConnectedLayout = notConnectedLayout;
    this.remoteLoadingLayout = remoteLoadingLayout;
    this.sendingImageView = sendingImageView;
    this.sendingMessageTextView = sendingMessageTextView;
    this.startButton = startButton;
    this.startButtonBackground = startButtonBackground;
    this.startImageView = startImageView;
    this.startTextView = startTextView;
    this.startUnlockLayout = startUnlockLayout;
    this.startUnlockTextView = startUnlockTextView;
    this.startUnlockUnlockLayout = startUnlockUnlockLayout;
    this.timerTextView = timerTextView;
    this.txvOptionalCommand1 = txvOptionalCommand1;
    this.txvOptionalCommand2 = txvOptionalCommand2;
    this.txvOptionalCommand3 = txvOptionalCommand3;
    this.unlockButton = unlockButton;
    this.unlockButtonBackground = unlockButtonBackground;
    this.unlockImageView = unlockImageView;
    this.unlockTextView = unlockTextView;
    this.warningTextView = warningTextView;
  }

  /**
   * Abstract: the concrete binding decides how the new value reaches the views.
   */
  public abstract void setShowRemoteButtonText(boolean showRemoteButtonText);

  /**
   * Only reads the field, so it returns false until something assigns it.
   */
  public boolean getShowRemoteButtonText() {
    return mShowRemoteButtonText;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_remote under the given root and returns the
    // binding for it, applying attachToRoot and the component.
    return ViewDataBinding.<FragmentRemoteBinding>inflateInternal(inflater, R.layout.fragment_remote, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is left unattached for the caller to
    // place.
    return ViewDataBinding.<FragmentRemoteBinding>inflateInternal(inflater, R.layout.fragment_remote, null, false, component);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View view) {
    // Delegates with the default component, so a fixed default is applied across all bind calls.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's ID so ViewDataBinding can pick the binding class for the given view;
    // the component comes first, in the order that helper takes.
    return (FragmentRemoteBinding)bind(component, view, R.layout.fragment_remote);
  }
}
