/*
 * Adapts a c_2 menu object to the Android SubMenu interface. Each header and icon call goes to the
 * wrapped object, and the setters return this so calls can be chained. getMenu casts the
 * superclass field a back to c_2.
 */
package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import menu.h_2;

import y.c_2;

public class SubMenuWrapper extends h_2 implements SubMenu {

    public SubMenuWrapper(Context context, c_2 subMenu) {
        super(context, subMenu);
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        getMenu().setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        getMenu().setIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        getMenu().setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        getMenu().setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        getMenu().setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        getMenu().setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        getMenu().setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        getMenu().clearHeader();
    }

    @Override
    public MenuItem getItem() {
        // The wrapped menu's item passes through the superclass method c before it is returned.
        return c(getMenu().getItem());
    }

    /**
     * Assumes field a holds the c_2 that was passed to the constructor.
     */
    public c_2 getMenu() {
        return (c_2) a;
    }
}
