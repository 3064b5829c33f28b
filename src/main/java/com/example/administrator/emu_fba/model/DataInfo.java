/*
 * Immutable record of one app start, holding its start time in milliseconds.
 */
package com.example.administrator.emu_fba.model;

public class DataInfo {
    private final long startTime;

    public DataInfo(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
