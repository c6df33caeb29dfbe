/*
 * Binds the fifteen views of the activity_confirm_forgot_password layout, including three
 * TextInputLayout and TextInputEditText pairs, two buttons and several text views. The path is
 * always the same: inflate produces a detached or parent-attached root, bind resolves each ID in
 * the order the constructor lists them, and the constructor stores the results in final public
 * fields. Because bind stops at the first ID it cannot find, one failed lookup is enough to
 * prevent any binding from being created. A single exception then reports that ID by its resource
 * name.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityConfirmForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text and its TextInputLayout are stored as two separate fields, each found by its own
   * ID. The code does not relate one to the other.
   */
  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView enterCodeTextView;

  @NonNull
  public final TextInputEditText newPasswordConfirmationEditText;

  @NonNull
  public final TextInputLayout newPasswordConfirmationInputLayout;

  @NonNull
  public final TextView newPasswordConfirmationTextView;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final TextView newPasswordTextView;

  /**
   * This field holds a TextView, while passwordRequirementsLayout below holds a LinearLayout. The
   * two are distinct views with distinct IDs.
   */
  @NonNull
  public final TextView passwordRequirements;

  @NonNull
  public final LinearLayout passwordRequirementsLayout;

  @NonNull
  public final Button resendCodeButton;

  @NonNull
  public final TextView resendCodeInformationTextView;

  @NonNull
  public final Button submitButton;

  /**
   * The constructor is private and has fifteen view parameters, so adding a view to this binding
   * means changing this signature, the assignments and the call in bind together.
   */
  private ActivityConfirmForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText codeEditText, @NonNull TextInputLayout codeInputLayout,
      @NonNull TextView codeTextView, @NonNull TextView enterCodeTextView,
      @NonNull TextInputEditText newPasswordConfirmationEditText,
      @NonNull TextInputLayout newPasswordConfirmationInputLayout,
      @NonNull TextView newPasswordConfirmationTextView,
      @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull TextView newPasswordTextView,
      @NonNull TextView passwordRequirements,
      @NonNull LinearLayout passwordRequirementsLayout, @NonNull Button resendCodeButton,
      @NonNull TextView resendCodeInformationTextView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.codeInputLayout = codeInputLayout;
    this.codeTextView = codeTextView;
    this.enterCodeTextView = enterCodeTextView;
    this.newPasswordConfirmationEditText = newPasswordConfirmationEditText;
    this.newPasswordConfirmationInputLayout = newPasswordConfirmationInputLayout;
    this.newPasswordConfirmationTextView = newPasswordConfirmationTextView;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newPasswordTextView = newPasswordTextView;
    this.passwordRequirements = passwordRequirements;
    this.passwordRequirementsLayout = passwordRequirementsLayout;
    this.resendCodeButton = resendCodeButton;
    this.resendCodeInformationTextView = resendCodeInformationTextView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that inflates with no parent, leaving the root unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than parent, so
    // bind always receives the ConstraintLayout the layout defines.
    View root = inflater.inflate(R.layout.activity_confirm_forgot_password, parent, false);
    if (attachToParent) {
      // The manual attach keeps the returned root unchanged. It throws a NullPointerException if
      // attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fifteen lookups sets id first and breaks out on null, so id always holds the ID
    // of the first view missing in this order. For example, if both passwordRequirements (the
    // eleventh lookup) and submitButton (the fifteenth) are absent, the exception names
    // passwordRequirements and the last four lookups are skipped.
    missingId: {
      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.codeInputLayout;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.enterCodeTextView;
      TextView enterCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeTextView == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmationEditText;
      // The result is cast to the declared local type, so a view with this ID that is not a
      // TextInputEditText raises a ClassCastException here instead of breaking out of the block.
      TextInputEditText newPasswordConfirmationEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmationInputLayout;
      TextInputLayout newPasswordConfirmationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmationInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmationTextView;
      TextView newPasswordConfirmationTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmationTextView == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordTextView;
      TextView newPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextView == null) {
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

      id = R.id.resendCodeButton;
      Button resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.resendCodeInformationTextView;
      TextView resendCodeInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeInformationTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded at this point. Only the cast of rootView to
      // ConstraintLayout can still fail, with a ClassCastException.
      return new ActivityConfirmForgotPasswordBinding((ConstraintLayout) rootView, codeEditText,
          codeInputLayout, codeTextView, enterCodeTextView, newPasswordConfirmationEditText,
          newPasswordConfirmationInputLayout, newPasswordConfirmationTextView, newPasswordEditText,
          newPasswordInputLayout, newPasswordTextView, passwordRequirements,
          passwordRequirementsLayout, resendCodeButton, resendCodeInformationTextView,
          submitButton);
    }
    // This line runs only after a break. It converts the remembered numeric ID into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a resource error, so callers see a missing view as a
    // null failure that carries the view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
