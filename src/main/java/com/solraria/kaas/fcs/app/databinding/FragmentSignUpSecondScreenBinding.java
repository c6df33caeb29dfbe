/*
 * Declares the view fields of the second sign-up screen (a password and a confirmation input, each
 * with its layout and label, a password requirements text in its own layout, a terms checkbox, a
 * mandatory-field note and a sign-up button) as an abstract data-binding base class. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, both with R.layout.fragment_sign_up_second_screen. A concrete subclass
 * fills the final fields through the protected constructor. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSignUpSecondScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView mandatoryTextView;

  @NonNull
  public final TextInputEditText passwordConfirmationEditText;

  @NonNull
  public final TextInputLayout passwordConfirmationInputLayout;

  @NonNull
  public final TextView passwordConfirmationTextView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordRequirements;

  @NonNull
  public final LinearLayout passwordRequirementsLayout;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final CheckBox termsAndConditionsCheckBox;

  /**
   * Subclasses must pass the views in exactly this parameter order, which is alphabetical by field
   * name rather than the order on screen. _localFieldCount is handed to ViewDataBinding.
   */
  protected FragmentSignUpSecondScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView mandatoryTextView,
      TextInputEditText passwordConfirmationEditText,
      TextInputLayout passwordConfirmationInputLayout,
      TextView passwordConfirmationTextView, TextInputEditText passwordEditText,
      TextInputLayout passwordInputLayout, TextView passwordRequirements,
      LinearLayout passwordRequirementsLayout, TextView passwordTextView, Button signUpButton,
      CheckBox termsAndConditionsCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mandatoryTextView = mandatoryTextView;
    this.passwordConfirmationEditText = passwordConfirmationEditText;
    this.passwordConfirmationInputLayout = passwordConfirmationInputLayout;
    this.passwordConfirmationTextView = passwordConfirmationTextView;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordRequirements = passwordRequirements;
    this.passwordRequirementsLayout = passwordRequirementsLayout;
    this.passwordTextView = passwordTextView;
    this.signUpButton = signUpButton;
    this.termsAndConditionsCheckBox = termsAndConditionsCheckBox;
  }

  @NonNull
  public static FragmentSignUpSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate. Attaching requires
    // a non-null root.
    return ViewDataBinding.<FragmentSignUpSecondScreenBinding>inflateInternal(inflater, R.layout.fragment_sign_up_second_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignUpSecondScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent.
    return ViewDataBinding.<FragmentSignUpSecondScreenBinding>inflateInternal(inflater, R.layout.fragment_sign_up_second_screen, null, false, component);
  }

  public static FragmentSignUpSecondScreenBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUpSecondScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view. The result
    // is cast to this type.
    return (FragmentSignUpSecondScreenBinding)bind(component, view, R.layout.fragment_sign_up_second_screen);
  }
}
