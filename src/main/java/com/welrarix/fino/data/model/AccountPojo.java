package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.AccountPojoRealmProxyInterface;

/**
 * Deprecated model whose public getters read through the interface accessors realmGet$name() and
 * realmGet$number(), not the fields directly.
 */
@Deprecated
public class AccountPojo extends RealmObject implements AccountPojoRealmProxyInterface {

	private long id;

	private String name;

	private String number;

	public AccountPojo() {
	}

	/**
	 * Only the id is set here; name and number stay null until realmSet$name(String) and
	 * realmSet$number(String) are called.
	 */
	public AccountPojo(long id) {
		realmSet$id(id);
	}

	public long getId() {
		return realmGet$id();
	}

	public String getName() {
		return realmGet$name();
	}

	public String getNumber() {
		return realmGet$number();
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public String realmGet$number() {
		return number;
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$number(String number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "AccountPOJO{" +
				"id=" + this.realmGet$id() +
				", name='" + getName() + '\'' +
				", number='" + getNumber() + '\'' +
				'}';
	}
}
