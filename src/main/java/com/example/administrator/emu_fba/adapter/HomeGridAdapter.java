/*
 * RecyclerView adapter for a grid of AppInfo items. Each cell shows the logo, the name, either a
 * formatted download count or an action label, and a progress pie driven by AppStatusManager. On
 * each main-thread AppStatusEvent it finds the item whose download file name matches, copies
 * status, progress and download id into it, and requests a payload rebind that refreshes only the
 * status views. Taps fill in a default save path when missing and pass the item to
 * AppStatusManager.handleItemClick.
 */
package com.example.administrator.emu_fba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.emu_fba.event.AppStatusEvent;
import com.example.administrator.emu_fba.utils.AppStatusManager;
import com.example.administrator.emu_fba.utils.DebugLog;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.example.administrator.emu_fba.utils.ImageLoader;
import com.example.administrator.emu_fba.model.AppInfo;
import com.example.administrator.emu_fba.view.ProgressPieView;
import com.fba.powerins.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.ViewHolder> {
    /**
     * Backing list kept by reference from the constructor; getItemCount and both bind methods read
     * it directly, so it must not be null.
     */
    public List<AppInfo> data = null;
    public Context context;
    private OnPositionActionListener listener;
    /**
     * Added to a data index before notifying; data index 3 with offset 1 notifies adapter position
     * 4.
     */
    public int offset = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_install)
        TextView tvInstall;
        @BindView(R.id.ppv_grid)
        ProgressPieView ppvGrid;
        @BindView(R.id.iv_stop)
        ImageView ivStop;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemSelf = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_xrv_grid, viewGroup, false);
        return new ViewHolder(itemSelf);

    }

    public HomeGridAdapter(Context context, List<AppInfo> datas) {
        this.data = datas;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Full bind: sets the icon, name, count and click listener, then the status views and
        // progress pie.
        AppInfo dataInfo = data.get(position);
        ImageLoader.loadDefaultImage(dataInfo.getLogo(), holder.ivIcon);
        holder.tvName.setText(dataInfo.getName());
        // A new listener is created on each bind, so a recycled holder acts on the item it now
        // shows.
        holder.ll_item.setOnClickListener(new ItemClickListener(dataInfo, context));
        holder.tvCount.setText(FileUtils.formatCount(dataInfo.getDownloadcount()));
        holder.ppvGrid.setShowText(false);
        holder.ppvGrid.setShowImage(true);
        updateStatusViews(holder, dataInfo);
        AppStatusManager.updateProgressView(dataInfo.getAppStatus(), dataInfo.getProgress(), holder.ppvGrid);
    }

    /**
     * Status 5 shows the label 打开 (open) and status 4 shows 点击安装 (tap to install), both hiding the
     * count; any other status shows the count and hides the label.
     */
    private void updateStatusViews(ViewHolder holder, AppInfo dataInfo) {
        if(dataInfo.getAppStatus() == 5) {
            holder.tvCount.setVisibility(View.GONE);
            holder.tvInstall.setVisibility(View.VISIBLE);
            holder.tvInstall.setText("打开");
        } else if (dataInfo.getAppStatus() == 4) {
            holder.tvCount.setVisibility(View.GONE);
            holder.tvInstall.setVisibility(View.VISIBLE);
            holder.tvInstall.setText("点击安装");
        }else {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvInstall.setVisibility(View.GONE);
        }
    }

    /**
     * With no payloads, the framework default forwards to the full two-argument bind. Any payload
     * (onEvent passes 0) refreshes only the status views and progress, leaving the icon, name and
     * click listener as they are.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            AppInfo dataInfo = data.get(position);
            DebugLog.log("testtemp level=" + dataInfo.getName() + " position=" + position);
            updateStatusViews(holder, dataInfo);
            AppStatusManager.updateProgressView(dataInfo.getAppStatus(), dataInfo.getProgress(), holder.ppvGrid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStatusEvent event) {
        // findPosition also updates the matching list entry in place, so the rebind reads the new
        // status; -1 means no match and nothing is notified.
        int predictPosition = findPosition(event.getAppInfo().getDownfile(), event.getAppInfo());
        if (predictPosition >= 0) {
            // The non-empty payload routes the rebind to the partial branch above.
            notifyItemChanged(predictPosition + offset, 0);
            DebugLog.log("testtemp onevent position=" + (predictPosition + offset));
        }
    }

    /**
     * Returns the index of the first entry whose download file name, passed through
     * FileUtils.getFileName, equals file; the passed file is compared as given. It copies status,
     * progress and download id from appInfo into that entry, and returns -1 when nothing matches.
     */
    private int findPosition(String file, AppInfo appInfo) {
        DebugLog.log("getPosition="+file);
        int predictPosition = -1;
        for (AppInfo app : data) {
            if (FileUtils.getFileName(app.getDownfile()).equals(file)) {
                predictPosition = data.indexOf(app);
                DebugLog.log("getPosition="+data.indexOf(app));
                app.setAppStatus(appInfo.getAppStatus());
                app.setProgress(appInfo.getProgress());
                app.setDownloadId(appInfo.getDownloadId());
                // Stops at the first match, so only one entry is updated even if several share a
                // file name.
                break;
            }
        }
        return predictPosition;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setListener(OnPositionActionListener listener) {
        this.listener = listener;

    }

    public static class ItemClickListener implements View.OnClickListener {
        private AppInfo appInfo;
        private Context context;

        public ItemClickListener(AppInfo appInfo, Context context) {
            this.appInfo = appInfo;
            this.context = context;
        }


        @Override
        public void onClick(View v) {
            // A missing or empty save path is filled in once, under OEM_fba_game/fba/apk, with the
            // app name run through FileUtils.getFileName plus .apk; later taps reuse the stored
            // path.
            if(TextUtils.isEmpty(appInfo.getSavePath())) {
                String savePath = FileUtils.buildPath("OEM_fba_game/fba" + File.separator + "apk", FileUtils.getFileName(appInfo.getName()) + ".apk");
                appInfo.setSavePath(savePath);
            }
            // The game directory is ensured before the item is handed to AppStatusManager.
            FileUtils.ensureGameDir();
            AppStatusManager.handleItemClick(appInfo, context);
        }

    }

    /**
     * Set before status events arrive so notified positions line up with the adapter's rows.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }


    /**
     * Callback type accepted by setListener, receiving a position.
     */
    public interface OnPositionActionListener {
        void onPositionAction(int position);

    }
}
