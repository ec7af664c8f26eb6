package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services' PlaceAutocompleteFragment (not served): a search field with the
 * id place_autocomplete_search_input (declared in the app's resources) and no search of its own.
 * The host selects a place with selectPlace, which the selection listener is told of.
 */
public class PlaceAutocompleteFragment extends Fragment {
    private EditText searchInput;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchInput = new EditText(inflater.getContext());
        searchInput.setId(getResources().getIdentifier("place_autocomplete_search_input", "id", getActivity().getPackageName()));
        // The fragment manager gives the root the id of the <fragment> tag, so the field sits inside it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(searchInput);
        return root;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        searchInput.setHint(hint);
    }

    /** The user picks the place from the search (host hook for tests and the launcher). */
    public void selectPlace(Place place) {
        searchInput.setText(place.getName());
        if (listener != null) {
            listener.onPlaceSelected(place);
        }
    }
}
