/*
 * Inflates or wraps the sport fragment layout and exposes its one LinearLayout, found by id under
 * a FrameLayout root. The inflate overloads build the tree and pass it to bind. bind returns a
 * binding only when that view exists, and otherwise throws naming its id.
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

public final class FragmentSportBinding implements ViewBinding {
  /**
   * Returned by getRoot; the FrameLayout type follows from the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesSportView;

  private FragmentSportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesSportView) {
    this.rootView = rootView;
    this.idArticlesSportView = idArticlesSportView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view without a parent, so the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is non-null; attaching is done only by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.idArticlesSportView;
      LinearLayout idArticlesSportView = ViewBindings.findChildViewById(rootView, id);
      // With a single lookup, this break is the only way to reach the exception.
      if (idArticlesSportView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentSportBinding((FrameLayout) rootView, idArticlesSportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
