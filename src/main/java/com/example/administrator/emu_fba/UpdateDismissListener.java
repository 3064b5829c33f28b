/*
 * Dismiss listener for the update dialog that, on any dismissal, also calls DialogUtils.dismiss on
 * the shared MainActivity.updateDialog if DialogUtils still reports it as showing.
 */
package com.example.administrator.emu_fba;

import android.content.DialogInterface;

import com.example.administrator.emu_fba.base.DialogUtils;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final UpdateCallback callback;

    UpdateDismissListener(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(DialogUtils.isShowing(MainActivity.updateDialog)){
            DialogUtils.dismiss(MainActivity.updateDialog);
        }
    }
}
