/*
 * Binds R.layout.fragment_news, a FrameLayout root, to two FragmentContainerView children and a
 * LinearLayout. Both inflate overloads build the tree and end in bind, which looks up the three
 * ids and throws if one is absent. Otherwise it returns an object whose fields keep those views
 * for its lifetime.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * InfoFragmentView and SportFragmentView share a type; swapping them in the constructor call
   * would compile but bind each field to the other container.
   */
  @NonNull
  public final FragmentContainerView InfoFragmentView;

  @NonNull
  public final FragmentContainerView SportFragmentView;

  @NonNull
  public final LinearLayout idTopMenuNewsView;

  private FragmentNewsBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView InfoFragmentView,
      @NonNull FragmentContainerView SportFragmentView,
      @NonNull LinearLayout idTopMenuNewsView) {
    this.rootView = rootView;
    this.InfoFragmentView = InfoFragmentView;
    this.SportFragmentView = SportFragmentView;
    this.idTopMenuNewsView = idTopMenuNewsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own FrameLayout for bind; setting
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A break skips the return and reaches the throw. Example: with InfoFragmentView and
    // SportFragmentView found but idTopMenuNewsView absent, id is R.id.idTopMenuNewsView.
    missingId: {
      id = R.id.InfoFragmentView;
      FragmentContainerView InfoFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (InfoFragmentView == null) {
        break missingId;
      }

      id = R.id.SportFragmentView;
      FragmentContainerView SportFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (SportFragmentView == null) {
        break missingId;
      }

      id = R.id.idTopMenuNewsView;
      LinearLayout idTopMenuNewsView = ViewBindings.findChildViewById(rootView, id);
      if (idTopMenuNewsView == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new FragmentNewsBinding((FrameLayout) rootView, InfoFragmentView, SportFragmentView,
          idTopMenuNewsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
