/*
 * Names four kinds of removed-item field, each holding one mutable long identifier shared by every
 * user of that constant.
 */
package com.welrarix.fino.common.event;

public enum  RemovedItemField {

    CATEGORY_ID, ENVELOPE_ID, ENVELOPE_LIST, ACCOUNT_ID;

    private long identifier;

    public long getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }
}
