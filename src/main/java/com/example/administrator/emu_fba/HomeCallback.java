/*
 * HTTP callback for the home page request: on either outcome it ends the refresh and load-more
 * indicators of activity.xrv. On success it hands the result to handleHomeInfo and, for the first
 * page only, caches it as JSON in preferences.
 */
package com.example.administrator.emu_fba;

import com.example.administrator.emu_fba.common.JsonUtils;
import com.example.administrator.emu_fba.common.PreferenceUtils;
import com.example.administrator.emu_fba.model.HomeInfo;
import com.example.administrator.emu_fba.net.HttpCallback;

class HomeCallback extends HttpCallback<HomeInfo> {
    final MainActivity activity;

    HomeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomeInfo obj) {
        activity.xrv.refreshComplete();
        activity.xrv.loadMoreComplete();
        // handleHomeInfo is called before the null check below, so it also receives null
        // responses.
        activity.handleHomeInfo(obj);
        if (obj != null && obj.getData() != null) {
            // Only page 1 is saved, so loading later pages never overwrites the cached first page.
            if(activity.pageNumber == 1){
                PreferenceUtils.saveHomeJson(activity.getApplication(), JsonUtils.toJson(obj));
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.xrv.refreshComplete();
        activity.xrv.loadMoreComplete();
        // A failed request turns off further load-more by marking the list as having no more
        // items.
        activity.xrv.setNoMore(true);
    }
}
