/*
 * Holds an id, a name, a number string and an int position for Realm. All four fields have public
 * setters, so a caller can build a row one field at a time after using the no-argument
 * constructor.
 */
package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.NamedPositionPojoRealmProxyInterface;

/**
 * Each public getter and setter delegates to an interface method: name via
 * realmGet$name()/realmSet$name(String), number via realmGet$number()/realmSet$number(String),
 * position via realmGet$position()/realmSet$position(int).
 */
@Deprecated
public class NamedPositionPojo extends RealmObject implements NamedPositionPojoRealmProxyInterface {

	private long id;

	private String name;

	private String number;

	private int position;

	/**
	 * Every field starts at its Java default, so name and number are null and position is 0 until
	 * they are set.
	 */
	public NamedPositionPojo() {
	}

	public long getId() {
		return realmGet$id();
	}

	/**
	 * setId is public, so the caller chooses the id; nothing here checks that it is unique.
	 */
	public void setId(long id) {
		realmSet$id(id);
	}

	public String getName() {
		return realmGet$name();
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	public String getNumber() {
		return realmGet$number();
	}

	public void setNumber(String number) {
		realmSet$number(number);
	}

	/**
	 * Position is a plain int with no range check; a negative value is stored as given.
	 */
	public int getPosition() {
		return realmGet$position();
	}

	public void setPosition(int position) {
		realmSet$position(position);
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
	public String realmGet$number() {
		return number;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	/**
	 * realmSet$number(String) writes number; name is written through realmSet$name(String).
	 */
	@Override
	public void realmSet$number(String number) {
		this.number = number;
	}

	@Override
	public void realmSet$position(int position) {
		this.position = position;
	}

	@Override
	public int realmGet$position() {
		return position;
	}
}
