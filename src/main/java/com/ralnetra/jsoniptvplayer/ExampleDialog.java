/*
 * Builds an add dialog from layout_dialog with two text fields. Its positive button passes both
 * texts to the host activity through ExampleDialogListener, and cancel just closes it. onAttach
 * has to run before the button is pressed, since that is where the listener comes from.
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
 * Asks for a new list's name and link and hands them to the activity's applyTexts.
 */
public class ExampleDialog extends AppCompatDialogFragment {
    private EditText editTextLine1;
    private EditText editTextLine2;
    private ExampleDialogListener listener;

    public interface ExampleDialogListener {
        void applyTexts(String line1, String line2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ExampleDialogListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ExampleDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the AlertDialog installs the view itself through setView.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.layout_dialog, null);
        editTextLine1 = view.findViewById(R.id.edit_line1);
        editTextLine2 = view.findViewById(R.id.edit_line2);
        return new AlertDialog.Builder(requireActivity(), R.style.alertDialogTheme)
                .setView(view)
                .setTitle("Add list")
                .setNegativeButton("cancel", null)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The texts are read when the button is pressed, so an empty field arrives
                        // as an empty string, not null.
                        listener.applyTexts(editTextLine1.getText().toString(), editTextLine2.getText().toString());
                    }
                })
                .create();
    }
}
