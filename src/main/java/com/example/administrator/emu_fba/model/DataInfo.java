package com.example.administrator.emu_fba.model;

/** One start of the app, kept until the content server has taken its report. */
public class DataInfo {
    private final long startTime;

    public DataInfo(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
