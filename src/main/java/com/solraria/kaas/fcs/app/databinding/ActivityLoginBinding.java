/*
 * Ties the activity_login layout to typed fields so that callers reach its views without repeated
 * lookups. A caller either inflates the layout through one of the inflate methods, which hand the
 * new root to bind, or passes an already inflated root straight to bind. bind finds each of
 * seventeen child IDs in a fixed order and wraps the logo subtree in its own
 * LoginActivityLogoBinding. Only when every lookup succeeds does it build an instance holding all
 * of them. A missing ID ends the process with a NullPointerException that names that ID.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the view passed to bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView and;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final Button loginButton;

  /**
   * Holds the binding object for the logo subtree rather than a View, so callers reach the views
   * inside it through that object's own fields.
   */
  @NonNull
  public final LoginActivityLogoBinding logoImageView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final Button passwordHelpTextView;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final TextView signUpTextView;

  @NonNull
  public final TextView termsOfUseText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which supplies a non-null value for every argument
   * after checking each lookup.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
      @NonNull TextView and, @NonNull CheckBox checkAgree, @NonNull Button loginButton,
      @NonNull LoginActivityLogoBinding logoImageView, @NonNull TextInputEditText passwordEditText,
      @NonNull Button passwordHelpTextView, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView passwordTextView, @NonNull TextInputEditText phoneEditText,
      @NonNull TextInputLayout phoneInputLayout, @NonNull TextView phoneTextView,
      @NonNull TextView privacyPolicyText, @NonNull Button signUpButton,
      @NonNull TextView signUpTextView, @NonNull TextView termsOfUseText,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.and = and;
    this.checkAgree = checkAgree;
    this.loginButton = loginButton;
    this.logoImageView = logoImageView;
    this.passwordEditText = passwordEditText;
    this.passwordHelpTextView = passwordHelpTextView;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordTextView = passwordTextView;
    this.phoneEditText = phoneEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneTextView = phoneTextView;
    this.privacyPolicyText = privacyPolicyText;
    this.signUpButton = signUpButton;
    this.signUpTextView = signUpTextView;
    this.termsOfUseText = termsOfUseText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for callers that attach the view themselves, for example with
   * setContentView(binding.getRoot()). With no parent, the inflater has no parent to build layout
   * parameters for the root.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attaching,
    // inflate returns the parent instead of the layout root, and bind would then search from the
    // wrong view. Passing parent still lets the inflater build layout parameters for the root from
    // that parent's type.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout. ViewBindings.findChildViewById searches the
   * children of rootView and their descendants, so every ID must sit below the root, not on the
   * root itself.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the first is reported. If
    // both phoneEditText and titleTextView are gone, the error names phoneEditText.
    missingId: {
      id = R.id.agreeText;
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

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      View logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }
      // The found view becomes the root for LoginActivityLogoBinding.bind, which works inside that
      // subtree. It runs before any of the remaining IDs here are checked.
      LoginActivityLogoBinding binding_logoImageView = LoginActivityLogoBinding.bind(logoImageView);

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordHelpTextView;
      Button passwordHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordHelpTextView == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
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

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyText;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signUpTextView;
      TextView signUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (signUpTextView == null) {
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

      // Reached only when all seventeen lookups returned views. The cast of rootView to
      // ConstraintLayout happens here, after the lookups, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreeText, and, checkAgree,
          loginButton, binding_logoImageView, passwordEditText, passwordHelpTextView,
          passwordInputLayout, passwordTextView, phoneEditText, phoneInputLayout, phoneTextView,
          privacyPolicyText, signUpButton, signUpTextView, termsOfUseText, titleTextView);
    }
    // id still holds the ID of the lookup that failed. Its name comes back as
    // "package:type/entry", e.g. "com.solraria.kaas.fcs.app:id/agreeText".
    String missingId = rootView.getResources().getResourceName(id);
    // With only the "and" view absent, the message reads "Missing required view with ID:
    // com.solraria.kaas.fcs.app:id/and".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
