/*
 * Declares the calls screens make on their host activity. A city switch runs beforeCityChange,
 * then selectCity, then reload, in the order ManagerActivity.switchCity uses.
 */
package com.evlalin.steden.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

/**
 * What the screens ask of the activity that hosts them: navigation between fragments, the
 * toolbar, and switching city or language.
 */
public interface FragmentHost {

    /**
     * Replaces the content with the fragment. With addToStack the back press returns to the
     * screen it replaced.
     */
    void showFragment(Fragment fragment, boolean addToStack);

    void showViewByIdentifier(String identifier);

    /**
     * True only when this exact fragment instance is the one now in the content container.
     */
    boolean isFragmentCurrent(Fragment fragment);

    Toolbar getToolbar();

    void invalidateOptionsMenu();

    void selectCity(String identifier);

    void beforeCityChange();

    void reload();

    void selectLanguage(String identifier);

    /**
     * Kind 1 mails, 2 calls and 3 opens the website of the ContactData.
     */
    void showContact(int kind, Long contactDataId);

    void goHome();

    void switchCity(String identifier);
}
