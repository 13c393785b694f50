/*
 * Inflates or wraps the SMS fragment layout and resolves a Button, a TextView and an EditText
 * under a FrameLayout root into public final fields. inflate always ends in bind. bind checks all
 * three ids before calling the private constructor, and otherwise throws with the name of the
 * first missing id.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

public final class FragmentSmsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast to FrameLayout fails for any other root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button EmailSendButton;

  @NonNull
  public final TextView SmsIntro;

  @NonNull
  public final EditText SmsTextInput;

  private FragmentSmsBinding(@NonNull FrameLayout rootView,
      @NonNull Button EmailSendButton, @NonNull TextView SmsIntro,
      @NonNull EditText SmsTextInput) {
    this.rootView = rootView;
    this.EmailSendButton = EmailSendButton;
    this.SmsIntro = SmsIntro;
    this.SmsTextInput = SmsTextInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; equivalent to passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and the view is attached below only on request.
    View root = inflater.inflate(R.layout.fragment_sms, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.EmailSendButton;
      // A null result means no descendant has this id, and the remaining lookups are skipped.
      Button EmailSendButton = ViewBindings.findChildViewById(rootView, id);
      if (EmailSendButton == null) {
        break missingId;
      }

      id = R.id.SmsIntro;
      TextView SmsIntro = ViewBindings.findChildViewById(rootView, id);
      if (SmsIntro == null) {
        break missingId;
      }

      id = R.id.SmsTextInput;
      EditText SmsTextInput = ViewBindings.findChildViewById(rootView, id);
      if (SmsTextInput == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new FragmentSmsBinding((FrameLayout) rootView, EmailSendButton, SmsIntro, SmsTextInput
          );
    }
    // For example, a layout lacking both SmsIntro and SmsTextInput produces a message naming
    // SmsIntro, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
