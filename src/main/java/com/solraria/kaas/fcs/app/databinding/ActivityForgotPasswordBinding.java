/*
 * View binding for the forgot-password screen, holding its root ConstraintLayout and eight child
 * views. The two inflate overloads build the layout and pass the root to bind. bind looks up each
 * view by id, in alphabetical order of the ids, and either returns a binding with every field set
 * or throws a NullPointerException naming the first id it could not find. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.solraria.kaas.fcs.app.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * getRoot returns this view; every public field below was found by searching beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextView passwordRequirements;

  @NonNull
  public final TextInputEditText phoneCodeEditText;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final Button sendCodeBtn;

  @NonNull
  public final TextView titleTextView;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextView passwordRequirements,
      @NonNull TextInputEditText phoneCodeEditText,
      @NonNull TextInputEditText phoneEditText,
      @NonNull Button resetPasswordButton,
      @NonNull Button sendCodeBtn,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.passwordEditText = passwordEditText;
    this.passwordRequirements = passwordRequirements;
    this.phoneCodeEditText = phoneCodeEditText;
    this.phoneEditText = phoneEditText;
    this.resetPasswordButton = resetPasswordButton;
    this.sendCodeBtn = sendCodeBtn;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned root is left unattached, and the
    // caller must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters are applied. The code adds the
    // view itself only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from confirmPasswordEditText to titleTextView, and the first null one ends the
    // block. For example, a layout missing both phoneEditText and sendCodeBtn reports only
    // phoneEditText, because that lookup comes first.
    missingId: {
      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordRequirements;
      TextView passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }

      id = R.id.phoneCodeEditText;
      TextInputEditText phoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.sendCodeBtn;
      Button sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The arguments must follow the private constructor's parameter order. Several of them share
      // the type TextInputEditText, so a swap would still compile but put the wrong view in a
      // field.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, confirmPasswordEditText, passwordEditText, passwordRequirements, phoneCodeEditText, phoneEditText, resetPasswordButton, sendCodeBtn, titleTextView);
    }
    // id holds the id whose lookup failed. Its resource name, in package:type/entry form, is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
