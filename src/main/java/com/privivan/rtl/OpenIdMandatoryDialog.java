/*
 * Dialog asking the user to sign in. The accept button opens the account page through
 * MainActivity. The cancel button only closes the dialog, which AlertDialog buttons do on their
 * own.
 */
package com.privivan.rtl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class OpenIdMandatoryDialog extends DialogFragment
{
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // dialog_openid_title is used as the dialog's message, not its title.
        builder.setMessage(R.string.dialog_openid_title).setPositiveButton(R.string.dialog_openid_accept, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        MainActivity.oInstance.showMoncomptePage();
                    }
                }).setNegativeButton(R.string.dialog_openid_cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });

        return builder.create();
    }
}
