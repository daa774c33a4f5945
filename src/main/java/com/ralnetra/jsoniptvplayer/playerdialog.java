/*
 * Shows a one-field dialog built from layout_playerdialog. When play is pressed, it passes the
 * typed link to the host activity's PlayerDialogListener; cancel closes it without a call. The
 * listener is taken in onAttach, so the host must implement the interface before the dialog is
 * shown.
 */
package com.ralnetra.jsoniptvplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Asks for one stream link and hands it to the activity's applyTexts2 to be played.
 */
public class playerdialog extends AppCompatDialogFragment {
    private EditText editTextLink;
    private PlayerDialogListener listener;

    public interface PlayerDialogListener {
        void applyTexts2(String link);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PlayerDialogListener makes this cast throw
        // ClassCastException on attach.
        listener = (PlayerDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.layout_playerdialog, null);
        editTextLink = view.findViewById(R.id.edit_link);
        return new AlertDialog.Builder(requireActivity(), R.style.alertDialogTheme)
                .setView(view)
                .setTitle("Play link")
                .setNegativeButton("cancel", null)
                .setPositiveButton("play", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link is passed as typed, neither trimmed nor checked; an empty field
                        // gives an empty string.
                        listener.applyTexts2(editTextLink.getText().toString());
                    }
                })
                .create();
    }
}
