/*
 * Wraps the activity_sell layout's CodeScannerView, a text view and a warning panel in typed view
 * references. Both inflate paths create the view tree and then call bind. bind looks up the six
 * required children by id, stops at the first one that is absent and throws naming it. Only when
 * all six are found does it build the binding through the private constructor. Callers then reach
 * views through the public final fields and the root through getRoot.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.solraria.kaas.fcs.app.R;

public final class ActivitySellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView salesQRCodeTextView;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final ImageView warningImageView;

  @NonNull
  public final ConstraintLayout warningLayout;

  @NonNull
  public final TextView warningTextView;

  @NonNull
  public final TextView warningTitleTextView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivitySellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView salesQRCodeTextView, @NonNull CodeScannerView scannerView,
      @NonNull ImageView warningImageView, @NonNull ConstraintLayout warningLayout,
      @NonNull TextView warningTextView, @NonNull TextView warningTitleTextView) {
    this.rootView = rootView;
    this.salesQRCodeTextView = salesQRCodeTextView;
    this.scannerView = scannerView;
    this.warningImageView = warningImageView;
    this.warningLayout = warningLayout;
    this.warningTextView = warningTextView;
    this.warningTitleTextView = warningTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent and attachToParent false, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_sell, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the failure happens here while the
    // root may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below,
    // with id still holding the resource that failed.
    missingId: {
      id = R.id.salesQRCodeTextView;
      TextView salesQRCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (salesQRCodeTextView == null) {
        break missingId;
      }

      id = R.id.scannerView;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.warningImageView;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      id = R.id.warningLayout;
      ConstraintLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.warningTextView;
      TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      id = R.id.warningTitleTextView;
      TextView warningTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTitleTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; a root of any other type fails this cast with
      // ClassCastException.
      return new ActivitySellBinding((ConstraintLayout) rootView, salesQRCodeTextView, scannerView,
          warningImageView, warningLayout, warningTextView, warningTitleTextView);
    }
    // getResourceName returns the full package:type/entry name. For example, if scannerView is
    // absent, id was last set to R.id.scannerView, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
