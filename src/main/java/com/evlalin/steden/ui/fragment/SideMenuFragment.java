/*
 * Builds and shows a side navigation menu: fixed action buttons, then active top-level app views
 * sorted by name between two spacers, then an info button. updateMenu queries the database on each
 * call, assembles a mixed list of HomeButtonItem, Space and AppView objects, and hands it to a
 * MasterAdapter that is reused across rebuilds. onCreateView binds the views, registers on the
 * event bus and builds the menu once; onDestroyView unregisters and unbinds, so bus-driven
 * rebuilds happen only while a view exists. Clicks are resolved by the item's type and, for
 * buttons, by the numeric id each button is given in updateMenu.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.AppSettings;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.LanguageAppDataDao;
import com.evlalin.steden.ui.adapter.AppViewAdapter;
import com.evlalin.steden.ui.adapter.HomeButtonAdapter;
import com.evlalin.steden.ui.adapter.HomeButtonItem;
import com.evlalin.steden.ui.adapter.MasterAdapter;
import com.evlalin.steden.util.AdGroups;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class SideMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * onItemClick reads items from this by position, so it must be the adapter the list currently
     * shows.
     */
    private MasterAdapter adapter;

    @Bind(R.id.list)
    protected ListView list;

    @Bind(R.id.loading_indicator)
    protected ProgressBar loadingIndicator;

    public static SideMenuFragment newInstance() {
        Bundle args = new Bundle();
        SideMenuFragment fragment = new SideMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the whole item list from current data on every call; it reads list and
     * loadingIndicator, so it may only run between bind and unbind.
     */
    public void updateMenu() {
        final List<Object> items = new LinkedList<>();

        // Keeps only active views that are not home-only and have no parent view, i.e. the
        // top-level entries.
        final List<AppView> appViews = DatabaseHelper.getDaoSession(getContext()).getAppViewDao().queryBuilder().where(AppViewDao.Properties.ViewIsActive.eq(true)).where(AppViewDao.Properties.OnlyOnHome.eq(false)).where(AppViewDao.Properties.IsChildViewOf.isNull()).list();
        // The language button appears only with two or more language records; zero or one hides
        // it.
        final boolean hasMultipleLanguages = CityApp.getDaoSession().getLanguageAppDataDao().count() > 1;

        List<AppView> views = new LinkedList<>();

        for (AppView view : appViews) {
            // A view is dropped when AdGroups reports a link for its identifier or when ViewType
            // does not support it.
            boolean hasLink = AdGroups.hasViewLink(view.getIdentifier());
            if (ViewType.isSupported(view) && !hasLink) {
                views.add(view);
            }
        }

        // Sorts by name ascending with null names last, and two nulls compare equal; e.g. [null,
        // "Park", "Bus"] becomes ["Bus", "Park", null]. String.compareTo is case-sensitive, so
        // "Zoo" sorts before "art".
        Collections.sort(views, new Comparator<AppView>() {
            @Override
            public int compare(AppView lhs, AppView rhs) {
                if (lhs.getName() == null && rhs.getName() == null) return 0;
                if (lhs.getName() == null) return 1;
                if (rhs.getName() == null) return -1;
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        // The indicator is hidden only once at least one view exists; an empty result leaves it as
        // it was, and nothing here shows it again.
        if (!views.isEmpty()) {
            loadingIndicator.setVisibility(View.GONE);
        }

        list.setOnItemClickListener(this);

        // Each button's getId is what onItemClick dispatches on: 1 home, 2 settings, 3 info, 4
        // change city, 5 language, 6 back to city. They are added in the order home, language,
        // settings, change city, back to city.
        items.add(new HomeButtonItem() {
            @Override
            public int getId() {
                return 1;
            }

            @Override
            public int getIconResId() {
                return R.drawable.icon_home;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getTitle() {
                // The appended newline and space give the title a second line.
                return getString(R.string.home) + "\n ";
            }
        });

        // The developer settings are only checked for null here; none of their values are read.
        AppSettings devSettings = CityApp.getSettings(true);
        final String chosenCity = AppPrefs.getChosenCityIdentifier(CityApp.getAppContext());
        // Offer a way back when a city is chosen and the app's own identifier has no language data
        boolean backToCity = devSettings != null && chosenCity != null &&
                CityApp.getDaoSession().getLanguageAppDataDao().queryBuilder().where(LanguageAppDataDao.Properties.Identifier.eq(CityApp.getSettings(false).getAppIdentifier())).unique() == null;

        if (hasMultipleLanguages)
            items.add(new HomeButtonItem() {
                @Override
                public int getId() {
                    return 5;
                }

                @Override
                public int getIconResId() {
                    return R.drawable.icon_language;
                }

                @Override
                public String getIconUrl() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return getString(R.string.set_language);
                }
            });

        // The settings button depends on a stored preference, so a rebuild after that preference
        // changes adds or removes it.
        if (AppPrefs.canChangeViews(getContext())) {
            items.add(new HomeButtonItem() {
                @Override
                public int getId() {
                    return 2;
                }

                @Override
                public int getIconResId() {
                    return R.drawable.ic_menu_white_24dp;
                }

                @Override
                public String getIconUrl() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return getString(R.string.settings);
                }
            });
        }

        // Change city is always added, unlike the language, settings and back-to-city buttons.
        items.add(new HomeButtonItem() {
            @Override
            public int getId() {
                return 4;
            }

            @Override
            public int getIconResId() {
                return R.drawable.ci_icon;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getTitle() {
                return getString(R.string.change_city);
            }
        });

        if (backToCity)
            items.add(new HomeButtonItem() {
                @Override
                public int getId() {
                    return 6;
                }

                @Override
                public int getIconResId() {
                    return R.drawable.icon_backto;
                }

                @Override
                public String getIconUrl() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return getString(R.string.back_to_city, CityAppDataHelper.getAppName()) + "\n ";
                }
            });

        // Each 30dp gap is converted to pixels for the current density, and a separate Space
        // object is created for each gap.
        Space space = new Space(getContext());
        space.setMinimumHeight(DensityUtil.dpToPx(getContext(), 30f));
        items.add(space);
        items.addAll(views);
        space = new Space(getContext());
        space.setMinimumHeight(DensityUtil.dpToPx(getContext(), 30f));
        items.add(space);

        // Info is always the last item, after the trailing spacer.
        items.add(new HomeButtonItem() {
            @Override
            public int getId() {
                return 3;
            }

            @Override
            public int getIconResId() {
                return R.drawable.icon_info;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getTitle() {
                return getString(R.string.info);
            }
        });

        // The first call for a view creates the adapter and attaches it. Later calls reuse it
        // with the new items.
        if (adapter == null || list.getAdapter() == null) {
            // After onDestroyView the field still holds the old adapter but a newly inflated
            // ListView has none, so the list.getAdapter() check sends a recreated view down this
            // branch as well.
            adapter = new MasterAdapter(getContext(), getAppView(), items, new AppViewAdapter(), new HomeButtonAdapter());
            list.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.app_name);
    }

    @com.squareup.otto.Subscribe
    public void onApiNotification(BusEvent notification) {
        // Only city choice, language and config events rebuild the menu; other event types are
        // ignored.
        if (notification.getType() == EventType.CITY_CHOSEN || notification.getType() == EventType.LANGUAGE_UPDATE || notification.getType() == EventType.CONFIG_UPDATED) {
            updateMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // view is bound.
        CityApp.getEventBus().register(this);

        setColors("#FFFFFF", "#000000");

        // Binding must come before updateMenu, which reads list and loadingIndicator.
        ButterKnife.bind(this, root);

        updateMenu();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CityApp.getEventBus().unregister(this);
        // Unbinding after unregistering means no event can call updateMenu once list and
        // loadingIndicator are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the items in the order updateMenu built them; Space entries match
        // neither branch, so clicking one does nothing.
        Object item = adapter.getItem(position);

        if (item instanceof AppView) {
            AppView appView = (AppView) item;
            ViewRouter.openView(appView, getFragmentHost(), true);
        } else if (item instanceof HomeButtonItem) {
            final HomeButtonItem homeButtonItem = (HomeButtonItem) item;
            if (homeButtonItem.getId() == 1) {
                getFragmentHost().goHome();
            } else if (homeButtonItem.getId() == 6) {
                // The stored chosen city is cleared before switching to the app's own identifier,
                // so backToCity is false on the next rebuild.
                AppPrefs.saveChosenCityIdentifier(null, getContext());
                getFragmentHost().switchCity(CityApp.getSettings(false).getAppIdentifier());
            } else if (homeButtonItem.getId() == 5) {
                getFragmentHost().showFragment(LanguageFragment.newInstance(), true);
            } else if (homeButtonItem.getId() == 4) {
                getFragmentHost().showFragment(CityChooseFragment.newInstance(), true);
            } else if (homeButtonItem.getId() == 3) {
                getFragmentHost().showFragment(InfoFragment.newInstance(), true);
            } else if (homeButtonItem.getId() == 2) {
                getFragmentHost().showFragment(SettingsFragment.newInstance(), true);
            }
        }
    }
}
