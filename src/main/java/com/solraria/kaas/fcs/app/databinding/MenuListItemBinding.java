/*
 * Binds a menu row layout: inflate builds the LinearLayout root, and bind finds the icon and label
 * under it and packs them with the root into one holder. A missing child stops binding with an
 * exception naming that child's resource id.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class MenuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView labelTextView;

  /**
   * The root itself again, cast rather than looked up, so this field and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout menuLayout;

  private MenuListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView labelTextView, @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.labelTextView = labelTextView;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that was not
    // found; if both children are absent, the error names iconImageView because it is checked
    // first.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      LinearLayout menuLayout = (LinearLayout) rootView;

      return new MenuListItemBinding((LinearLayout) rootView, iconImageView, labelTextView,
          menuLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
