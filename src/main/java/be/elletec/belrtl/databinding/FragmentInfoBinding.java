/*
 * Binds R.layout.fragment_info, whose FrameLayout root must contain a LinearLayout with id
 * idArticlesInfoView. Both inflate overloads build the tree and pass it to bind, which can also
 * take a tree inflated elsewhere; either path throws if that child is absent.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesInfoView;

  private FragmentInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesInfoView) {
    this.rootView = rootView;
    this.idArticlesInfoView = idArticlesInfoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be R.id.idArticlesInfoView when the throw below is
    // reached.
    int id;
    missingId: {
      id = R.id.idArticlesInfoView;
      LinearLayout idArticlesInfoView = ViewBindings.findChildViewById(rootView, id);
      if (idArticlesInfoView == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new FragmentInfoBinding((FrameLayout) rootView, idArticlesInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
