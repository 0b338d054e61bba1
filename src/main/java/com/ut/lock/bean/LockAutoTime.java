/*
 * Mutable bean filled through its setters. MainActivity stores its title and time when the chosen
 * entry arrives, and LockService reads that time as the grace period after an unlock.
 */
package com.ut.lock.bean;

import java.io.Serializable;

/**
 * One auto-lock time choice: its title and its duration in ms. Serializable so it can be sent as
 * an Intent extra.
 */
public final class LockAutoTime implements Serializable {
    private String title;
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
