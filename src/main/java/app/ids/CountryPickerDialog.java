/*
 * countries and listener must be set before the dialog is created. The list shown is a snapshot of
 * countries taken in onCreateDialog.
 */
package app.ids;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists {@link #countries} by name under the "dialogTitle" argument; a tap tells {@link #listener},
 * which dismisses the dialog.
 */
public class CountryPickerDialog extends DialogFragment {
    public final List<Country> countries = new ArrayList<>();
    public CountryPickedListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // names is filled in the order of countries, so a row's position is also the index of its
        // Country.
        List<String> names = new ArrayList<>();
        for (Country country : countries) names.add(country.name);
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Country country = countries.get(position);
            // With no listener, a tap does nothing and the dialog stays open.
            if (listener != null) listener.onCountryPicked(country.name, country.code, country.dialCode, country.flag);
        });
        // Without arguments, or without the key, the title is null.
        String title = getArguments() != null ? getArguments().getString("dialogTitle") : null;
        return new AlertDialog.Builder(requireContext()).setTitle(title).setView(listView).create();
    }
}
