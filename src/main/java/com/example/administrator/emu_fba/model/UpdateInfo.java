/*
 * The update-check reply as Gson maps it: a code, plus a data object whose fields keep the
 * server's names. is_update and is_force arrive as ints, and the download URL is under downlurl
 * with backupurl beside it.
 */
package com.example.administrator.emu_fba.model;

public class UpdateInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_update;
        private int is_force;
        private String update_log;
        private String downlurl;
        private int versioncode;
        private String backupurl;

        public int getIs_update() {
            return is_update;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getDownlurl() {
            return downlurl;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public String getBackupurl() {
            return backupurl;
        }
    }
}
