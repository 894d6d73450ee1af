// Stands in for the com.barozzi.core framework: a dialog that shows or edits a field's note.
package com.barozzi.core.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

/**
 * Shows a note in an EditText; when editable, OK hands the new text to the listener.
 */
public class NoteDialogFragment extends DialogFragment {

    /** Receives the note text confirmed with OK. */
    public interface OnNoteChangedListener {
        void onNoteChanged(String text);
    }

    private static final String ARG_EDITABLE = "editable";
    private static final String ARG_TITLE = "title_resource_id";
    private static final String ARG_NOTE = "note";

    private OnNoteChangedListener listener;

    public void setEditable(boolean editable) {
        arguments().putBoolean(ARG_EDITABLE, editable);
    }

    public void setTitle(int titleResId) {
        arguments().putInt(ARG_TITLE, titleResId);
    }

    public void setNote(String note) {
        arguments().putString(ARG_NOTE, note);
    }

    public void setOnNoteChangedListener(OnNoteChangedListener listener) {
        this.listener = listener;
    }

    // The values live in the arguments so that they survive a re-creation of the fragment.
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = arguments();
        final boolean editable = args.getBoolean(ARG_EDITABLE, false);
        int titleResId = args.getInt(ARG_TITLE, 0);

        final EditText noteInput = new EditText(getActivity());
        noteInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteInput.setText(args.getString(ARG_NOTE));
        noteInput.setEnabled(editable);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(noteInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editable && listener != null) {
                            listener.onNoteChanged(noteInput.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        return builder.create();
    }
}
