/*
 * Declares no methods; RealmDataRepository implements it as a marker type.
 */
package com.welrarix.fino.data.repository;

public interface DataRepository {
}
