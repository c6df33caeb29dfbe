/*
 * Wraps activity_sign_up in typed references: a form with phone, code, password and
 * confirm-password inputs, agreement texts, a checkbox and two buttons, plus a nested binding for
 * the logo child. inflate builds the tree and calls bind. bind finds all nineteen children in
 * field order and throws naming the first absent one. The logo child is not stored as a view; bind
 * wraps it with LoginActivityLogoBinding.bind, so its content is reached through that nested
 * object. A successful bind means every public field is non-null.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView and;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final LoginActivityLogoBinding logoImageView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordRequirements;

  @NonNull
  public final LinearLayout passwordRequirementsLayout;

  @NonNull
  public final TextInputEditText phoneCodeEditText;

  @NonNull
  public final LinearLayoutCompat phoneCodeInputLayout;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final Button sendCodeBtn;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView termsOfUseText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only by bind, with views already confirmed non-null, in field order.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
      @NonNull TextView and, @NonNull CheckBox checkAgree,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordInputLayout,
      @NonNull LoginActivityLogoBinding logoImageView,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView passwordRequirements,
      @NonNull LinearLayout passwordRequirementsLayout,
      @NonNull TextInputEditText phoneCodeEditText,
      @NonNull LinearLayoutCompat phoneCodeInputLayout, @NonNull TextInputEditText phoneEditText,
      @NonNull TextInputLayout phoneInputLayout, @NonNull TextView privacyPolicyText,
      @NonNull Button sendCodeBtn, @NonNull Button signUpButton, @NonNull TextView termsOfUseText,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.and = and;
    this.checkAgree = checkAgree;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.logoImageView = logoImageView;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordRequirements = passwordRequirements;
    this.passwordRequirementsLayout = passwordRequirementsLayout;
    this.phoneCodeEditText = phoneCodeEditText;
    this.phoneCodeInputLayout = phoneCodeInputLayout;
    this.phoneEditText = phoneEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.privacyPolicyText = privacyPolicyText;
    this.sendCodeBtn = sendCodeBtn;
    this.signUpButton = signUpButton;
    this.termsOfUseText = termsOfUseText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; attaching getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even with a parent; the parent only supplies layout params until
    // addView runs.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed bind can leave the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw, carrying the id that was
    // not found.
    missingId: {
      id = R.id.agreeText;
      // findChildViewById's result is cast to the assigned type, so a layout view of another class
      // throws ClassCastException here instead of being reported as missing.
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInputLayout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      // Looked up as a plain View because it is handed to the nested binding below rather than
      // stored.
      View logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged, and the remaining lookups do
      // not run.
      LoginActivityLogoBinding binding_logoImageView = LoginActivityLogoBinding.bind(logoImageView);

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordRequirements;
      TextView passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsLayout;
      LinearLayout passwordRequirementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsLayout == null) {
        break missingId;
      }

      id = R.id.phoneCodeEditText;
      TextInputEditText phoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.phoneCodeInputLayout;
      LinearLayoutCompat phoneCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicyText;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.sendCodeBtn;
      Button sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.termsOfUseText;
      TextView termsOfUseText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The nested binding, not the raw logo view, is passed for the logoImageView parameter.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, agreeText, and, checkAgree,
          confirmPasswordEditText, confirmPasswordInputLayout, binding_logoImageView,
          passwordEditText, passwordInputLayout, passwordRequirements, passwordRequirementsLayout,
          phoneCodeEditText, phoneCodeInputLayout, phoneEditText, phoneInputLayout,
          privacyPolicyText, sendCodeBtn, signUpButton, termsOfUseText, titleTextView);
    }
    // For example, if sendCodeBtn is absent, every lookup before it succeeded, id holds
    // R.id.sendCodeBtn, and the message ends with its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
