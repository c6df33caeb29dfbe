/*
 * View binding for the license-agreement screen. inflate builds the layout and hands the root to
 * bind, which looks up the two tab layouts and the web view by id and wraps them together with the
 * ConstraintLayout root. The lookup stops at the first absent id and throws a NullPointerException
 * naming it. A caller therefore gets either a binding with all three views set or an exception.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solraria.kaas.fcs.app.R;

public final class ActivityEndUserLicenseAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayoutLicenses;

  @NonNull
  public final WebView webView;

  private ActivityEndUserLicenseAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout,
      @NonNull TabLayout tabLayoutLicenses,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLayoutLicenses = tabLayoutLicenses;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndUserLicenseAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndUserLicenseAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent's layout parameters still apply to the root. The
    // view is then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_end_user_license_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndUserLicenseAgreementBinding bind(@NonNull View rootView) {
    int id;
    // This label shares its name with the String declared below; Java keeps labels in a separate
    // namespace, so both compile. On any break, id still holds the last id tried, which is the one
    // reported.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutLicenses;
      TabLayout tabLayoutLicenses = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLicenses == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityEndUserLicenseAgreementBinding((ConstraintLayout) rootView, tabLayout, tabLayoutLicenses, webView);
    }
    // getResourceName returns the package:type/entry form. For example, when the web view is
    // absent, the message ends in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
