/*
 * Declares the view fields of the first sign-up screen (given and family name inputs, a phone
 * number with a country code picker, a mandatory-field note and a next button) as an abstract
 * data-binding base class, and provides static ways to obtain an instance. Every inflate overload
 * ends in ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind,
 * both with R.layout.fragment_sign_up_first_screen. A concrete subclass fills the fields through
 * the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public abstract class FragmentSignUpFirstScreenBinding extends ViewDataBinding {
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText familyNameEditText;

  @NonNull
  public final TextInputLayout familyNameInputLayout;

  @NonNull
  public final TextView familyNameTextView;

  @NonNull
  public final TextInputEditText givenNameEditText;

  @NonNull
  public final TextInputLayout givenNameInputLayout;

  @NonNull
  public final TextView givenNameTextView;

  @NonNull
  public final TextView mandatoryTextView;

  @NonNull
  public final LinearLayout namesLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final TextView phoneNumberTextView;

  /**
   * Subclasses must pass the views in exactly this parameter order. _localFieldCount is handed to
   * ViewDataBinding, and each field is assigned once here.
   */
  protected FragmentSignUpFirstScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CountryCodePicker countryCodePicker,
      TextInputEditText familyNameEditText, TextInputLayout familyNameInputLayout,
      TextView familyNameTextView, TextInputEditText givenNameEditText,
      TextInputLayout givenNameInputLayout, TextView givenNameTextView,
      TextView mandatoryTextView, LinearLayout namesLayout, Button nextButton,
      TextInputEditText phoneNumberEditText, TextInputLayout phoneNumberInputLayout,
      LinearLayout phoneNumberLayout, TextView phoneNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodePicker = countryCodePicker;
    this.familyNameEditText = familyNameEditText;
    this.familyNameInputLayout = familyNameInputLayout;
    this.familyNameTextView = familyNameTextView;
    this.givenNameEditText = givenNameEditText;
    this.givenNameInputLayout = givenNameInputLayout;
    this.givenNameTextView = givenNameTextView;
    this.mandatoryTextView = mandatoryTextView;
    this.namesLayout = namesLayout;
    this.nextButton = nextButton;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberTextView = phoneNumberTextView;
  }

  @NonNull
  public static FragmentSignUpFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate. Attaching requires
    // a non-null root.
    return ViewDataBinding.<FragmentSignUpFirstScreenBinding>inflateInternal(inflater, R.layout.fragment_sign_up_first_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignUpFirstScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent.
    return ViewDataBinding.<FragmentSignUpFirstScreenBinding>inflateInternal(inflater, R.layout.fragment_sign_up_first_screen, null, false, component);
  }

  public static FragmentSignUpFirstScreenBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUpFirstScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view. The result
    // is cast to this type.
    return (FragmentSignUpFirstScreenBinding)bind(component, view, R.layout.fragment_sign_up_first_screen);
  }
}
