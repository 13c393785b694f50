/*
 * Binds the fragment_concours layout: a FrameLayout root and one LinearLayout found by id. inflate
 * inflates detached, attaches the root only when asked, and hands it to bind, which throws a
 * NullPointerException naming the id if the LinearLayout is absent.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

public final class FragmentConcoursBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesConcoursView;

  private FragmentConcoursBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesConcoursView) {
    this.rootView = rootView;
    this.idArticlesConcoursView = idArticlesConcoursView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConcoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConcoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so bind gets the same root whichever
    // flag is given; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_concours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConcoursBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.idArticlesConcoursView;
      LinearLayout idArticlesConcoursView = ViewBindings.findChildViewById(rootView, id);
      if (idArticlesConcoursView == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentConcoursBinding((FrameLayout) rootView, idArticlesConcoursView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
