/*
 * Binds the fragment_history layout, whose ConstraintLayout root contains a single RecyclerView.
 * Both inflate overloads end in bind, which fetches that list by ID and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyListView;

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyListView) {
    this.rootView = rootView;
    this.historyListView = historyListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to the parent afterwards when asked, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.historyListView;
      // The lookup searches below the root only, so the list must be a descendant and cannot be
      // the root itself.
      RecyclerView historyListView = ViewBindings.findChildViewById(rootView, id);
      if (historyListView == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((ConstraintLayout) rootView, historyListView);
    }
    // Reached only on the null branch, with id still holding the list's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
