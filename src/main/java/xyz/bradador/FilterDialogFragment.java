/*
 * Shows a multi-choice filter dialog built from the arguments set in newInstance. preferenceKeys
 * are the labels shown, and preferenceValues, at the same indexes, are what get collected.
 * FilterChoiceListener fills selectedValues as boxes change, and FilterConfirmListener reads them
 * when Continue is pressed. Cancel only closes the dialog.
 */
package xyz.bradador;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// Dialog displayed to choose filters
public class FilterDialogFragment extends DialogFragment {

    /**
     * Starts empty to match the null checked-state given to setMultiChoiceItems, which leaves
     * every box unchecked.
     */
    List<String> selectedValues = new ArrayList<>();
    String[] preferenceValues;

    // newInstance allows passing data to this fragment from outside of it
    public static FilterDialogFragment newInstance(String[] preferenceKeys,
                                                   String[] preferenceValues,
                                                   String preferenceDialogHeader) {
        // The data goes in the argument Bundle rather than in fields, so a fragment the framework
        // re-creates gets the same data.
        FilterDialogFragment fragment = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray("preferenceKeys", preferenceKeys);
        arguments.putStringArray("preferenceValues", preferenceValues);
        arguments.putString("preferenceDialogHeader", preferenceDialogHeader);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder prefDialogBuilder = new AlertDialog.Builder(getActivity());
        // The values are kept on this object so that the choice listeners can read them
        String[] preferenceKeys = getArguments().getStringArray("preferenceKeys");
        preferenceValues = getArguments().getStringArray("preferenceValues");
        prefDialogBuilder.setTitle(getArguments().getString("preferenceDialogHeader"));
        prefDialogBuilder.setMultiChoiceItems(
                preferenceKeys, null, new FilterChoiceListener(this));
        prefDialogBuilder.setNegativeButton(
                "Cancel", null
        );
        prefDialogBuilder.setPositiveButton(
                "Continue", new FilterConfirmListener(this));
        return prefDialogBuilder.create();
    }
}
