package xyz.bradador;

import android.content.DialogInterface;

class FilterConfirmListener implements DialogInterface.OnClickListener {

        final FilterDialogFragment fragment;

        FilterConfirmListener(FilterDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Check if any of the filters were chosen
            // If a filter was chosen and the "Any" option is not included, the
            // filters are to be applied
            String params;
            // An empty choice, or one that includes "Any", sends the literal "none".
            if (fragment.selectedValues.isEmpty()
                    || fragment.selectedValues.contains("Any")) {
                params = "none";
            } else {
                // Builds a quoted, comma-separated list, e.g. [a, b] gives ('a','b') and [a] gives
                // ('a'). The last value is appended outside the loop so there is no trailing
                // separator.
                params = "('";
                for (int i = 0; i < fragment.selectedValues.size() - 1; i++) {
                    params += fragment.selectedValues.get(i) + "','";
                }
                params += fragment.selectedValues.get(fragment.selectedValues.size() - 1)
                        + "')";
            }
            // Fetch the suggestions with the chosen filters
            ((MainActivity) fragment.getActivity()).fetchSuggestions(params);
        }
    }
