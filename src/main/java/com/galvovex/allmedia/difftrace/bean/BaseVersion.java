/*
 * Mutable bean holding one version's metadata: its number, creation time, note, and the id and
 * name of the user who made it. Each field is read and written through a plain getter and setter
 * pair with no checks.
 */
package com.galvovex.allmedia.difftrace.bean;

import java.util.Date;

public class BaseVersion {
    private int version;

    /**
     * Stays null until set; no default time is filled in.
     */
    private Date createTime;

    private String note;

    private int userId;
    private String userName;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
