package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.CategoryPojoRealmProxyInterface;

/**
 * Has only the implicit no-arg constructor, so id and position start at 0 and name and image at
 * null until set.
 */
@Deprecated
public class CategoryPojo extends RealmObject implements CategoryPojoRealmProxyInterface {

	private long id;

	private String name;

	private String image;

	private int position;

	public long getId() {
		return realmGet$id();
	}

	public void setId(long id) {
		realmSet$id(id);
	}

	public String getImage() {
		return w();
	}

	public String getName() {
		return b();
	}

	public void setName(String name) {
		b(name);
	}

	/**
	 * Image is written through p(String) and read through w(); position goes through a(int) and
	 * j().
	 */
	public void setImage(String image) {
		p(image);
	}

	public int getPosition() {
		return j();
	}

	public void setPosition(int position) {
		a(position);
	}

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
	public String b() {
		return name;
	}

	/**
	 * b(String) writes name and b() reads it back; setName and getName depend on this pairing.
	 */
	@Override
	public void b(String name) {
		this.name = name;
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public String w() {
		return image;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void p(String image) {
		this.image = image;
	}

	@Override
	public int j() {
		return position;
	}

	@Override
	public void a(int position) {
		this.position = position;
	}
}
