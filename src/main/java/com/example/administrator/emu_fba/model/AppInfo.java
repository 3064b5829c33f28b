/*
 * One game entry, read and written by Gson under these exact field names. Renaming a field changes
 * both what is read from the server JSON and the JSON stored in app_info. Local download state is
 * filled in through the setters.
 */
package com.example.administrator.emu_fba.model;

public class AppInfo {
    private String name;
    private String logo;
    /**
     * downfile is the primary key of app_info, so saving another entry with the same downfile
     * replaces the older row.
     */
    private String downfile;
    private String sourceurl;
    private boolean is_Emu;
    private int downloadcount;
    private String savePath;
    private String romPath;
    /**
     * DownloadManager's listener writes 6 when pending, 3 during progress, 2 when paused, 9 on
     * error and 4 when completed.
     */
    private int appStatus;
    private float progress;
    private int downloadId;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDownfile() {
        return downfile;
    }

    public void setDownfile(String downfile) {
        this.downfile = downfile;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public boolean isIs_Emu() {
        return is_Emu;
    }

    public int getDownloadcount() {
        return downloadcount;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getRomPath() {
        return romPath;
    }

    public void setRomPath(String romPath) {
        this.romPath = romPath;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
}
