/*
 * Keeps FilterDialogFragment.selectedValues in step with the dialog's checkboxes, adding or
 * removing the value for each box that changes.
 */
package xyz.bradador;

import android.content.DialogInterface;

class FilterChoiceListener implements DialogInterface.OnMultiChoiceClickListener{

        final FilterDialogFragment fragment;

        FilterChoiceListener(FilterDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            // The index of a shown key picks the value at the same index in preferenceValues, so
            // both arrays must line up.
            if (which != -1) {
                if (isChecked) {
                    fragment.selectedValues.add(fragment.preferenceValues[which]);
                } else {
                    fragment.selectedValues.remove(fragment.preferenceValues[which]);
                }
            }
        }
    }
