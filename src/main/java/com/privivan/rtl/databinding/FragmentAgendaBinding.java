/*
 * Binds the fragment_agenda layout: a FrameLayout root and one LinearLayout found by id. inflate
 * always inflates detached, adds the root to the parent only when asked, and passes it to bind,
 * which throws a NullPointerException naming the id if the LinearLayout is absent.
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

public final class FragmentAgendaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesAgendaView;

  private FragmentAgendaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesAgendaView) {
    this.rootView = rootView;
    this.idArticlesAgendaView = idArticlesAgendaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params while bind works on the
    // root either way; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.idArticlesAgendaView;
      LinearLayout idArticlesAgendaView = ViewBindings.findChildViewById(rootView, id);
      if (idArticlesAgendaView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentAgendaBinding((FrameLayout) rootView, idArticlesAgendaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
