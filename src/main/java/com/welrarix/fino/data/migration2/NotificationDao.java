package com.welrarix.fino.data.migration2;

import com.welrarix.fino.data.database.migration2.model.NotificationPOJO;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

@Deprecated
public class NotificationDao {
    /**
     * The Realm belongs to the caller; this class never closes it.
     */
    private Realm realm;

    public NotificationDao(Realm realm) {
        this.realm = realm;
    }

    public List<NotificationPOJO> getUnreadNotifications(){
        RealmQuery<NotificationPOJO> query = realm.where(NotificationPOJO.class);
        query.equalTo("isRead", false);
        return query.findAllSorted("time");
    }
}
