package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.AccountPojoRealmProxyInterface;

/**
 * Deprecated model whose public getters read through the interface accessors b() and A(), not the
 * fields directly.
 */
@Deprecated
public class AccountPojo extends RealmObject implements AccountPojoRealmProxyInterface {

	private long id;

	private String name;

	private String number;

	public AccountPojo() {
	}

	/**
	 * Only the id is set here; name and number stay null until b(String) and i(String) are called.
	 */
	public AccountPojo(long id) {
		realmSet$id(id);
	}

	public long getId() {
		return realmGet$id();
	}

	public String getName() {
		return b();
	}

	public String getNumber() {
		return A();
	}

	@Override
	public String b() {
		return name;
	}

	@Override
	public String A() {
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
	public void b(String name) {
		this.name = name;
	}

	@Override
	public void i(String number) {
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
