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
                MainActivity.loadingDialog = new UploadDialog(activity);
                MainActivity.loadingDialog.setCancelable(!isForce);
                MainActivity.loadingDialog.setCanceledOnTouchOutside(!isForce);
                if (!activity.isFinishing()) {
                    MainActivity.loadingDialog.show();
                    DialogUtils.setupWindow(MainActivity.loadingDialog);
                    MainActivity.loadingDialog.bind("更新内容: " + dataBean.getUpdate_log(), dataBean.getDownlurl(),dataBean.getVersioncode(),dataBean.getBackupurl());
                    MainActivity.loadingDialog.setCloseVisible(!isForce);
                    MainActivity.loadingDialog.setOnDismissListener(new UpdateDismissListener(UpdateCallback.this));
                }
            }else{
                activity.clearSavedApk();
            }
        }
        if(obj == null || obj.getCode() == 0){
            activity.clearSavedApk();
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
