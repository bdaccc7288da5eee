// Stand-in for fab-speed-dial's io.github.yavski.fabspeeddial.FabSpeedDial (not served): a LinearLayout with a
// FloatingActionButton. Tapping it opens the menu resource named by app:fabMenu as labelled mini buttons
// (above the button for fabGravity bottom_*, below it for top_*); tapping an item calls
// MenuListener.onMenuItemSelected(item) and closes the menu. Attributes: R.styleable.FabSpeedDial (res/values/attrs.xml).
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalrerex.jalrerex.R;

public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        boolean onPrepareMenu(Menu menu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private final Menu menu;
    private final LinearLayout itemsLayout;
    private MenuListener menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        int fabGravity = a.getInt(R.styleable.FabSpeedDial_fabGravity, 3);
        a.recycle();
        boolean top = fabGravity < 2;
        boolean end = fabGravity % 2 == 1;

        setOrientation(VERTICAL);
        setGravity(end ? Gravity.END : Gravity.START);
        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(end ? Gravity.END : Gravity.START);
        itemsLayout.setVisibility(GONE);

        FloatingActionButton fab = new FloatingActionButton(context);
        // Fixed icon: the real FabSpeedDial's fabDrawable and tint attributes are not read here.
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> {
            if (isMenuOpen()) {
                closeMenu();
            } else {
                openMenu();
            }
        });
        addView(top ? fab : itemsLayout);
        addView(top ? itemsLayout : fab);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    private void openMenu() {
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            return;
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                itemsLayout.addView(itemRow(item));
            }
        }
        // Shown at once; the real FabSpeedDial animates the mini buttons in and can add a touch
        // guard.
        itemsLayout.setVisibility(VISIBLE);
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    /** One menu item: its title as a label beside a mini button with its icon. */
    private View itemRow(final MenuItem item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Titles are always shown; the real miniFabTitlesEnabled attribute is not read.
        TextView label = new TextView(getContext());
        label.setText(item.getTitle());
        FloatingActionButton miniFab = new FloatingActionButton(getContext());
        miniFab.setSize(FloatingActionButton.SIZE_MINI);
        miniFab.setImageDrawable(item.getIcon());
        miniFab.setImageTintList(null);   // the icon keeps its own colour instead of the theme's
        miniFab.setContentDescription(item.getTitle());
        View.OnClickListener select = v -> {
            if (menuListener != null) {
                menuListener.onMenuItemSelected(item);
            }
            closeMenu();
        };
        label.setOnClickListener(select);
        miniFab.setOnClickListener(select);
        row.addView(label);
        row.addView(miniFab);
        return row;
    }
}
