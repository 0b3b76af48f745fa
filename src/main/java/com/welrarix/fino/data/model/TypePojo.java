/*
 * Stores a currency for Realm as its enum name, next to a long id, and converts it back with
 * Currency.fromCode in getType.
 */
package com.welrarix.fino.data.model;

import com.welrarix.fino.common.model.Currency;

import io.realm.RealmObject;
import io.realm.TypePojoRealmProxyInterface;

@Deprecated
public class TypePojo extends RealmObject implements TypePojoRealmProxyInterface {

	private long id;

	private String name;

	public TypePojo() {
	}

	/**
	 * currency must be non-null, because its name() is read at once.
	 */
	public TypePojo(long id, Currency currency) {
		realmSet$id(id);
		realmSet$name(currency.name());
	}

	public long getId() {
		return realmGet$id();
	}

	/**
	 * Looks up the Currency on every call and does not cache it.
	 */
	public Currency getType() {
		return Currency.fromCode(realmGet$name());
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}
}
