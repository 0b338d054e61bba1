/*
 * A PopupWindow built from an Activity that is also a View.OnClickListener whose onClick body is
 * empty.
 */
package com.ut.lock.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public final class ClickablePopup extends PopupWindow implements View.OnClickListener {
    public ClickablePopup(final Activity activity) {
        super(activity);
    }

    public final void onClick(final View view) {
    }
}
