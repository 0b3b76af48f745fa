/*
 * Holds one category row for Realm: an id, a name, an image string and an int position. Each
 * public getter and setter goes through the matching realmGet$/realmSet$ method instead of the
 * field, so an override of those interface methods changes what the public accessors return.
 */
package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.CategoryPojoRealmProxyInterface;

@Deprecated
public class CategoryPojo extends RealmObject implements CategoryPojoRealmProxyInterface {

	private long id;

	private String name;

	private String image;

	/**
	 * Stays 0 until setPosition is called, since no constructor here sets any field.
	 */
	private int position;

	public long getId() {
		return realmGet$id();
	}

	/**
	 * The caller chooses the id; nothing here generates or checks it.
	 */
	public void setId(long id) {
		realmSet$id(id);
	}

	public String getImage() {
		return realmGet$image();
	}

	public String getName() {
		return realmGet$name();
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	/**
	 * Image is written through realmSet$image(String) and read through realmGet$image(); position
	 * goes through realmSet$position(int) and realmGet$position().
	 */
	public void setImage(String image) {
		realmSet$image(image);
	}

	public int getPosition() {
		return realmGet$position();
	}

	public void setPosition(int position) {
		realmSet$position(position);
	}

	/**
	 * Builds the text from getName, getImage and getPosition, so a null name or image prints as
	 * the word null.
	 */
	@Override
	public String toString() {
		return "CategoryPOJO{" +
				"id=" + this.realmGet$id() +
				", name='" + getName() + '\'' +
				", image='" + getImage() + '\'' +
				", pos=" + getPosition() +
				'}';
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	/**
	 * realmSet$name(String) writes name and realmGet$name() reads it back; setName and getName
	 * depend on this pairing.
	 */
	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$image() {
		return image;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$image(String image) {
		this.image = image;
	}

	@Override
	public int realmGet$position() {
		return position;
	}

	@Override
	public void realmSet$position(int position) {
		this.position = position;
	}
}
