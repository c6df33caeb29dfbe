/*
 * Binds the app settings layout to typed fields. inflate builds the tree from
 * R.layout.activity_app_settings and passes its root to bind, which resolves eleven required
 * children and wraps them with the ConstraintLayout root. The children are an app version row with
 * its text view, an expiration notifications container, and four notification rows, each a
 * ConstraintLayout paired with a Spinner. bind works on any matching view tree, and the first
 * absent child ends the lookup with a NullPointerException naming its resource.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appVersionLayout;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final LinearLayout expirationNotificationsLayout;

  @NonNull
  public final ConstraintLayout firstNotificationButton;

  @NonNull
  public final Spinner firstNotificationSpinner;

  @NonNull
  public final ConstraintLayout fourthNotificationButton;

  @NonNull
  public final Spinner fourthNotificationSpinner;

  @NonNull
  public final ConstraintLayout secondNotificationButton;

  @NonNull
  public final Spinner secondNotificationSpinner;

  @NonNull
  public final ConstraintLayout thirdNotificationButton;

  @NonNull
  public final Spinner thirdNotificationSpinner;

  /**
   * Private, so instances come only from bind. Arguments follow alphabetical field order, which
   * puts fourth before second and third. A new view must therefore be inserted at its matching
   * position both here and in the constructor call at the end of bind.
   */
  private ActivityAppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appVersionLayout, @NonNull TextView appVersionTextView,
      @NonNull LinearLayout expirationNotificationsLayout,
      @NonNull ConstraintLayout firstNotificationButton,
      @NonNull Spinner firstNotificationSpinner,
      @NonNull ConstraintLayout fourthNotificationButton,
      @NonNull Spinner fourthNotificationSpinner,
      @NonNull ConstraintLayout secondNotificationButton,
      @NonNull Spinner secondNotificationSpinner,
      @NonNull ConstraintLayout thirdNotificationButton,
      @NonNull Spinner thirdNotificationSpinner) {
    this.rootView = rootView;
    this.appVersionLayout = appVersionLayout;
    this.appVersionTextView = appVersionTextView;
    this.expirationNotificationsLayout = expirationNotificationsLayout;
    this.firstNotificationButton = firstNotificationButton;
    this.firstNotificationSpinner = firstNotificationSpinner;
    this.fourthNotificationButton = fourthNotificationButton;
    this.fourthNotificationSpinner = fourthNotificationSpinner;
    this.secondNotificationButton = secondNotificationButton;
    this.secondNotificationSpinner = secondNotificationSpinner;
    this.thirdNotificationButton = thirdNotificationButton;
    this.thirdNotificationSpinner = thirdNotificationSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached to a container nor given layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, and the manual addView below needs a
    // non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into the error message.
    int id;
    missingId: {
      // Lookups run in field order and each one sets id first. The first null jumps straight past
      // the constructor call, leaving the later views unchecked.
      id = R.id.appVersionLayout;
      LinearLayout appVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (appVersionLayout == null) {
        break missingId;
      }

      id = R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.expirationNotificationsLayout;
      LinearLayout expirationNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.firstNotificationButton;
      ConstraintLayout firstNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (firstNotificationButton == null) {
        break missingId;
      }

      id = R.id.firstNotificationSpinner;
      Spinner firstNotificationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstNotificationSpinner == null) {
        break missingId;
      }

      // Because fourth comes before second and third, a layout missing both the second spinner and
      // the fourth notification button reports only the fourth button.
      id = R.id.fourthNotificationButton;
      ConstraintLayout fourthNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthNotificationButton == null) {
        break missingId;
      }

      id = R.id.fourthNotificationSpinner;
      Spinner fourthNotificationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fourthNotificationSpinner == null) {
        break missingId;
      }

      id = R.id.secondNotificationButton;
      ConstraintLayout secondNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (secondNotificationButton == null) {
        break missingId;
      }

      id = R.id.secondNotificationSpinner;
      Spinner secondNotificationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondNotificationSpinner == null) {
        break missingId;
      }

      id = R.id.thirdNotificationButton;
      ConstraintLayout thirdNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdNotificationButton == null) {
        break missingId;
      }

      id = R.id.thirdNotificationSpinner;
      Spinner thirdNotificationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (thirdNotificationSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all eleven children were found.
      return new ActivityAppSettingsBinding((ConstraintLayout) rootView, appVersionLayout,
          appVersionTextView, expirationNotificationsLayout, firstNotificationButton,
          firstNotificationSpinner, fourthNotificationButton, fourthNotificationSpinner,
          secondNotificationButton, secondNotificationSpinner, thirdNotificationButton,
          thirdNotificationSpinner);
    }
    // getResourceName turns the int ID into its package:type/entry name. For example, for a
    // missing thirdNotificationSpinner, id holds R.id.thirdNotificationSpinner and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
