package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.NamedPositionPojoRealmProxyInterface;

/**
 * Each public getter and setter delegates to an interface method: name via g()/d(String), number
 * via R()/g(String), position via T()/b(int).
 */
@Deprecated
public class NamedPositionPojo extends RealmObject implements NamedPositionPojoRealmProxyInterface {

	private long id;

	private String name;

	private String number;

	private int position;

	public NamedPositionPojo() {
	}

	public long getId() {
		return realmGet$id();
	}

	public void setId(long id) {
		realmSet$id(id);
	}

	public String getName() {
		return g();
	}

	public void setName(String name) {
		d(name);
	}

	public String getNumber() {
		return R();
	}

	public void setNumber(String number) {
		g(number);
	}

	public int getPosition() {
		return T();
	}

	public void setPosition(int position) {
		b(position);
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public String g() {
		return name;
	}

	@Override
	public String R() {
		return number;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void d(String name) {
		this.name = name;
	}

	/**
	 * g is overloaded: g() reads name but g(String) writes number, so the argument list decides
	 * which field is touched.
	 */
	@Override
	public void g(String number) {
		this.number = number;
	}

	@Override
	public void b(int position) {
		this.position = position;
	}

	@Override
	public int T() {
		return position;
	}
}
