/*
 * Handles the update-check response. When code is 1 and is_update is 1, it builds a new
 * UploadDialog stored in the static MainActivity.updateDialog, then shows and fills it with the
 * update log, download URL, version code and backup URL. The dialog can't be closed when is_force
 * is 1. Otherwise the saved APK is cleared.
 */
package com.example.administrator.emu_fba;

import com.example.administrator.emu_fba.base.DialogUtils;
import com.example.administrator.emu_fba.model.UpdateInfo;
import com.example.administrator.emu_fba.net.HttpCallback;
import com.example.administrator.emu_fba.view.UploadDialog;

class UpdateCallback extends HttpCallback<UpdateInfo> {
    final MainActivity activity;

    UpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final UpdateInfo obj) {
        if (obj != null && obj.getCode() == 1 && obj.getData() != null) {
            UpdateInfo.DataBean dataBean = obj.getData();
            if (dataBean.getIs_update() == 1) {
                boolean isForce = dataBean.getIs_force() == 1;
                MainActivity.updateDialog = new UploadDialog(activity);
                // A forced update blocks back-press and outside-touch dismissal and hides the
                // close control below; otherwise all three are allowed.
                MainActivity.updateDialog.setCancelable(!isForce);
                MainActivity.updateDialog.setCanceledOnTouchOutside(!isForce);
                // The dialog is built even for a finishing activity but only shown when the
                // activity isn't finishing.
                if (!activity.isFinishing()) {
                    MainActivity.updateDialog.show();
                    DialogUtils.setupWindow(MainActivity.updateDialog);
                    MainActivity.updateDialog.bind("更新内容: " + dataBean.getUpdate_log(), dataBean.getDownlurl(),dataBean.getVersioncode(),dataBean.getBackupurl());
                    MainActivity.updateDialog.setCloseVisible(!isForce);
                    MainActivity.updateDialog.setOnDismissListener(new UpdateDismissListener(UpdateCallback.this));
                }
            }else{
                // An is_update value other than 1 means no update is offered, so any saved APK is
                // cleared.
                activity.clearSavedApk();
            }
        }
        // This check runs separately from the block above: a null response or code 0 also clears
        // the saved APK, while codes other than 0 and 1 leave it.
        if(obj == null || obj.getCode() == 0){
            activity.clearSavedApk();
        }
    }

    /**
     * A failed request leaves the saved APK and any dialog untouched.
     */
    @Override
    public void onFailure(String errorMsg) {

    }
}
