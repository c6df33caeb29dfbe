/*
 * Binds the privacy-policy dialog layout: a WebView for the policy text, an agree checkbox, and
 * accept and reject buttons in a ConstraintLayout. The inflate methods create the layout and pass
 * its root to bind, which finds all four views by their snake_case ids and builds the binding only
 * if each is present. Showing the policy and reacting to the buttons are left to the code holding
 * this binding.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final WebView webView;

  private DialogPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkAgree, @NonNull Button okButton, @NonNull Button rejectButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.checkAgree = checkAgree;
    this.okButton = okButton;
    this.rejectButton = rejectButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the dialog's own root for bind; addView attaches it
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out to the throw; the order check_agree, ok_button,
    // reject_button, web_view decides which id is reported when more than one is missing.
    missingId: {
      // Layout ids are snake_case while the fields are camelCase, so searching the layout for
      // checkAgree finds check_agree.
      id = R.id.check_agree;
      CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast requires the dialog layout's
      // top view to be a ConstraintLayout.
      return new DialogPrivacyPolicyBinding((ConstraintLayout) rootView, checkAgree, okButton,
          rejectButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
