/*
 * Builds a vertical LinearLayout of text items inside a PopupWindow sized to its content. Callers
 * add items, style the returned TextView, then show getPopupWindow themselves. Items appear in the
 * order added.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of the meeting screen: a dark list of items, each closing the menu and then
 * running its action.
 */
public class MenuPopup {
    private final Context context;
    private final LinearLayout menu;
    private final PopupWindow popupWindow;

    public MenuPopup(Context context) {
        this.context = context;
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        // Alpha 0xcc is 204 of 255, so the black background is 80% opaque.
        menu.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        // The last argument makes the popup focusable, so the back key dismisses it.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public TextView addItem(String label, final Runnable action) {
        TextView item = new TextView(context);
        item.setText(label);
        item.setTextColor(Color.WHITE);
        item.setTextSize(16);
        // Text size 16 is in sp; the padding values are raw pixels.
        item.setPadding(32, 24, 32, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the action runs, so any popup or dialog the action opens is not
                // covered by this one.
                popupWindow.dismiss();
                action.run();
            }
        });
        menu.addView(item);
        return item;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
