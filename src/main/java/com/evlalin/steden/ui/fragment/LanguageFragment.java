/*
 * Shows the stored languages in a list and saves the one the user taps. onCreateView binds the
 * list, registers with the event bus and fills the adapter from the database. A LANGUAGE_UPDATE
 * event reloads the data into the same adapter, and a tap saves the chosen language and passes its
 * identifier to the fragment host. The bus registration lasts from view creation until
 * onDestroyView.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.data.LanguageAppData;
import com.evlalin.steden.ui.adapter.LanguageAdapter;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.zaandam.android.R;

import java.util.List;

public class LanguageFragment extends BaseFragment implements  AdapterView.OnItemClickListener {

    @Bind(R.id.list)
    protected ListView list;
    private LanguageAdapter adapter;

    public static LanguageFragment newInstance() {
        Bundle args = new Bundle();

        LanguageFragment fragment = new LanguageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.language);
    }


    /**
     * Reads every row of the language table. The first call creates the adapter. Later calls put
     * the new rows into the existing adapter and notify it, so the adapter already on the list
     * stays in place.
     */
    private void loadLanguages() {
        final List<LanguageAppData> languageAppDatas = CityApp.getDaoSession().getLanguageAppDataDao().loadAll();

        if (adapter == null) {
            adapter = new LanguageAdapter(getContext(), languageAppDatas);
        } else {
            adapter.setLanguages(languageAppDatas);
            adapter.notifyDataSetChanged();
        }
    }

    @com.squareup.otto.Subscribe
    public void onApiNotification(BusEvent busEvent) {
        if (busEvent.getType()== EventType.LANGUAGE_UPDATE) {
            loadLanguages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_language, container, false);

        ButterKnife.bind(this, v);

        CityApp.getEventBus().register(this);


        list.setOnItemClickListener(this);
        loadLanguages();
        // Must follow loadLanguages, because the adapter is created there on the first call.
        list.setAdapter(adapter);


        return v;
    }

    @Override
    public void onDestroyView() {
        // UnRegisterBus
        CityApp.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LanguageAppData languageAppData = adapter.getLanguageAt(position);
        // If the adapter has no entry at the tapped position, nothing is saved or selected.
        if (languageAppData != null) {
            // Saves the language as the preferred one, then asks the host to select it by its
            // identifier.
            AppPrefs.savePreferredLanguage(languageAppData.getLanguage(), CityApp.getAppContext());
            getFragmentHost().selectLanguage(languageAppData.getIdentifier());
        }

    }

}
