/*
 * Contract for a showable, dismissable popup that exposes its ListView.
 */
package menu;

import android.widget.ListView;

public interface ListPopup {

    ListView getListView();

    void dismiss();

    boolean isShowing();

    void show();
}
