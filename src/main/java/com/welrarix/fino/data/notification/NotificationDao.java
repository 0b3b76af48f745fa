/*
 * Persistence contract for notifications: read them all, insert one or many, and clear them all.
 */
package com.welrarix.fino.data.notification;

import java.util.List;

public abstract interface NotificationDao {
    public abstract List<Notification> getAll();

    public abstract void insert(Notification notification);

    public abstract void insertAll(List<Notification> notifications);

    public abstract void deleteAll();
}
