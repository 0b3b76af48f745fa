/*
 * Holds one received SMS body with its bank name, a status string and a timestamp. Each field has
 * a plain getter and setter.
 */
package com.welrarix.fino.common.model.sms;

import com.welrarix.fino.bank2.BankName;

public class PendingSms {
    private String smsbody;
    private BankName name;
    private String status;
    private long timestamp;

    public PendingSms(String smsbody, BankName bankName) {
        this.smsbody = smsbody;
        this.name = bankName;
        // Every new instance starts with status "new", which setStatus can later replace.
        this.status = "new";
        // Creation time in milliseconds since the epoch, taken when the object is constructed.
        this.timestamp = System.currentTimeMillis();
    }

    public BankName getName() {
        return this.name;
    }

    public String getSmsbody() {
        return this.smsbody;
    }

    public String getStatus() {
        return this.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setName(BankName bankName) {
        this.name = bankName;
    }

    public void setSmsbody(String smsbody) {
        this.smsbody = smsbody;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
