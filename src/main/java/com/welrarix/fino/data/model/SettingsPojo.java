/*
 * Holds a label, a boolean flag and a long count for Realm. Only the label has a public reader,
 * and all three fields are written only through the realmSet$ methods.
 */
package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.SettingsPojoRealmProxyInterface;

@Deprecated
public class SettingsPojo extends RealmObject implements SettingsPojoRealmProxyInterface {

	private String label;

	private boolean flag;

	private long count;

	public String getLabelCopy() {
		return realmGet$label();
	}

	@Override
	public String realmGet$label() {
		return label;
	}

	@Override
	public boolean realmGet$flag() {
		return flag;
	}

	@Override
	public long realmGet$count() {
		return count;
	}

	@Override
	public void realmSet$label(String label) {
		this.label = label;
	}

	@Override
	public void realmSet$flag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void realmSet$count(long count) {
		this.count = count;
	}
}
