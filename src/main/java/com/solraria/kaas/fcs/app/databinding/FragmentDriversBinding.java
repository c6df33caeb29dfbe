/*
 * Binds the fragment_drivers layout, whose ConstraintLayout root holds an add-driver button and a
 * RecyclerView list. Both inflate overloads end in bind, which resolves the two children by ID. It
 * returns an instance only when both exist and otherwise throws a NullPointerException naming the
 * missing one.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class FragmentDriversBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addDriverButton;

  @NonNull
  public final RecyclerView driversListView;

  private FragmentDriversBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addDriverButton, @NonNull RecyclerView driversListView) {
    this.rootView = rootView;
    this.addDriverButton = addDriverButton;
    this.driversListView = driversListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriversBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must place getRoot in its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drivers, parent, false);
    // If attachToParent is true and the parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriversBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addDriverButton;
      // Checked first, so when both children are missing the error names addDriverButton.
      Button addDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (addDriverButton == null) {
        break missingId;
      }

      id = R.id.driversListView;
      RecyclerView driversListView = ViewBindings.findChildViewById(rootView, id);
      if (driversListView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a wrong root type
      // shows up here as ClassCastException.
      return new FragmentDriversBinding((ConstraintLayout) rootView, addDriverButton,
          driversListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
