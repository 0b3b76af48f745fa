package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.StatusPojoRealmProxyInterface;

/**
 * Label and enabled can be written only through o(String) and d(boolean); the public Copy methods
 * expose value, enabled and label.
 */
@Deprecated
public class StatusPojo extends RealmObject implements StatusPojoRealmProxyInterface {

	private long id;

	private long value;

	private String label;

	private boolean enabled;

	public void setValueCopy(long value) {
		a(value);
	}

	public long getValueCopy() {
		return c();
	}

	public boolean isEnabledCopy() {
		return E();
	}

	public String getLabelCopy() {
		return J();
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public long c() {
		return value;
	}

	@Override
	public String J() {
		return label;
	}

	@Override
	public boolean E() {
		return enabled;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void a(long value) {
		this.value = value;
	}

	@Override
	public void o(String label) {
		this.label = label;
	}

	@Override
	public void d(boolean enabled) {
		this.enabled = enabled;
	}
}
