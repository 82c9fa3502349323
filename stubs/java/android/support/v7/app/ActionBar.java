/*
 * Stand-in for the support library's ActionBar (appcompat-v7), which no registry here serves:
 * the members the app calls, each handed on to the framework's android.app.ActionBar.
 */
package android.support.v7.app;

import android.view.View;

public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setCustomView(int resId) {
        bar.setCustomView(resId);
    }

    public View getCustomView() {
        return bar.getCustomView();
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void setLogo(int resId) {
        bar.setLogo(resId);
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        bar.setDisplayUseLogoEnabled(useLogo);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }
}
