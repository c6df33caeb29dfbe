/*
 * Binds a section header layout whose ConstraintLayout root doubles as driverLayout: bind casts
 * the root first, then requires a sectionTextView child, and returns a holder with both.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class SectionHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained by casting rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout driverLayout;

  @NonNull
  public final TextView sectionTextView;

  private SectionHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout driverLayout, @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.driverLayout = driverLayout;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the view its parent's layout parameters; it is added
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.section_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderItemBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root of the wrong type fails with
    // ClassCastException even when sectionTextView exists.
    ConstraintLayout driverLayout = (ConstraintLayout) rootView;

    int id;
    // Only one id is checked; when it is absent, control leaves the block and the exception names
    // sectionTextView.
    missingId: {
      id = R.id.sectionTextView;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      return new SectionHeaderItemBinding((ConstraintLayout) rootView, driverLayout,
          sectionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
