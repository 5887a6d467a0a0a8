package com.zalvalia.narwelrobots.base;

/**
 * What every screen offers its presenter besides its own callbacks: the loading dialog.
 */
public interface BaseView {
    /**
     * BaseActivity ignores this while the dialog already shows or the screen is finishing.
     */
    void showDialog();

    void hideDialog();
}
