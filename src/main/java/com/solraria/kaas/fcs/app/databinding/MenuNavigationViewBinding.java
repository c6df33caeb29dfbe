/*
 * Binds a navigation view layout that contains a drawer layout: bind finds the drawer's view under
 * the NavigationView root and hands it to MenuDrawerBinding.bind. Callers then reach the drawer's
 * views through menuDrawer instead of looking them up again.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.navigation.NavigationView;

public final class MenuNavigationViewBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * Nested holder for the drawer layout, built from the view found under this root rather than
   * inflated separately.
   */
  @NonNull
  public final MenuDrawerBinding menuDrawer;

  private MenuNavigationViewBinding(@NonNull NavigationView rootView,
      @NonNull MenuDrawerBinding menuDrawer) {
    this.rootView = rootView;
    this.menuDrawer = menuDrawer;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNavigationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menuDrawer;
      // Kept as a plain View, since it is only passed on to MenuDrawerBinding.bind.
      View menuDrawer = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawer == null) {
        break missingId;
      }
      MenuDrawerBinding binding_menuDrawer = MenuDrawerBinding.bind(menuDrawer);

      // The cast throws ClassCastException if the root is not a NavigationView, and that happens
      // only after the drawer has already been bound.
      return new MenuNavigationViewBinding((NavigationView) rootView, binding_menuDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
