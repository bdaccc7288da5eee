// Stand-in for fab-speed-dial's io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter (not served):
// a FabSpeedDial.MenuListener that shows the menu, handles no item and ignores closing.
package io.github.yavski.fabspeeddial;

import android.view.Menu;
import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed() {
    }
}
