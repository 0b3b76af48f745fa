package com.welrarix.fino.data.database.migration2.model;

import io.realm.RealmObject;

/**
 * Realm row of the old store's NotificationPOJO class (AppMigration creates it): an SMS shown as a
 * notification, keyed by its time, with the read flag and the SMS it came from.
 */
@Deprecated
public class NotificationPOJO extends RealmObject {

    private long time;

    private boolean isRead;

    private String smsPOJOid;

    public NotificationPOJO() {
    }

    public NotificationPOJO(long time, boolean isRead, String smsPOJOid) {
        this.time = time;
        this.isRead = isRead;
        this.smsPOJOid = smsPOJOid;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getSmsPOJOid() {
        return smsPOJOid;
    }
}
