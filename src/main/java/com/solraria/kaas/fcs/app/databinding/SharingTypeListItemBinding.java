/*
 * Wraps a layout made of a single TextView: bind rejects null, casts the view and exposes it as
 * both the root and valueTextView.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solraria.kaas.fcs.app.R;

public final class SharingTypeListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Alias of rootView, since the text view is the whole layout.
   */
  @NonNull
  public final TextView valueTextView;

  private SharingTypeListItemBinding(@NonNull TextView rootView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters unless attachToParent asks addView to
    // join it.
    View root = inflater.inflate(R.layout.sharing_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingTypeListItemBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException here.
    TextView valueTextView = (TextView) rootView;

    return new SharingTypeListItemBinding((TextView) rootView, valueTextView);
  }
}
