/*
 * Wraps the fragment_sms layout: a FrameLayout root with a Button, a TextView and an EditText,
 * held in final fields under their view ids. inflate creates the tree and passes it to bind, which
 * looks up EmailSendButton, SmsIntro and SmsTextInput in that order. SmsFragment uses the button
 * to trigger sending and reads and clears the EditText. A missing view stops construction with a
 * NullPointerException naming its id.
 */
package com.privivan.rtl.databinding;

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

import com.privivan.rtl.R;

public final class FragmentSmsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its id, this button triggers the SMS send in SmsFragment.
   */
  @NonNull
  public final Button EmailSendButton;

  @NonNull
  public final TextView SmsIntro;

  @NonNull
  public final EditText SmsTextInput;

  private FragmentSmsBinding(@NonNull FrameLayout rootView, @NonNull Button EmailSendButton,
      @NonNull TextView SmsIntro, @NonNull EditText SmsTextInput) {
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
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // then needs; it is added to parent afterwards only on request.
    View root = inflater.inflate(R.layout.fragment_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first missing view. If EmailSendButton and SmsIntro exist but
    // SmsTextInput does not, id is left as R.id.SmsTextInput and the exception message names that
    // resource.
    missingId: {
      id = R.id.EmailSendButton;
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

      // The root must be a FrameLayout, or this cast fails with ClassCastException.
      return new FragmentSmsBinding((FrameLayout) rootView, EmailSendButton, SmsIntro,
          SmsTextInput);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
