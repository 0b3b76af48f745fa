/*
 * Holds an id, a long value, a label and an enabled flag for Realm, each read and written through
 * its realmGet$/realmSet$ method. value is the only field with a public setter. id has no public
 * getter or setter, so it changes only through realmSet$id.
 */
package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.StatusPojoRealmProxyInterface;

/**
 * Label and enabled can be written only through realmSet$label(String) and
 * realmSet$enabled(boolean); the public Copy methods expose value, enabled and label.
 */
@Deprecated
public class StatusPojo extends RealmObject implements StatusPojoRealmProxyInterface {

	private long id;

	private long value;

	private String label;

	private boolean enabled;

	/**
	 * Stores the given value as it is, with no range check.
	 */
	public void setValueCopy(long value) {
		realmSet$value(value);
	}

	public long getValueCopy() {
		return realmGet$value();
	}

	public boolean isEnabledCopy() {
		return realmGet$enabled();
	}

	public String getLabelCopy() {
		return realmGet$label();
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public long realmGet$value() {
		return value;
	}

	@Override
	public String realmGet$label() {
		return label;
	}

	@Override
	public boolean realmGet$enabled() {
		return enabled;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$value(long value) {
		this.value = value;
	}

	@Override
	public void realmSet$label(String label) {
		this.label = label;
	}

	@Override
	public void realmSet$enabled(boolean enabled) {
		this.enabled = enabled;
	}
}
