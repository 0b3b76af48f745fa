package com.welrarix.fino.data.model;

import io.realm.RealmObject;
import io.realm.SettingsPojoRealmProxyInterface;

/**
 * Unlike the other models it has no id field, and only the label is exposed publicly.
 */
@Deprecated
public class SettingsPojo extends RealmObject implements SettingsPojoRealmProxyInterface {

	private String label;

	private boolean flag;

	private long count;

	public String getLabelCopy() {
		return z();
	}

	@Override
	public String z() {
		return label;
	}

	@Override
	public boolean y() {
		return flag;
	}

	@Override
	public long D() {
		return count;
	}

	@Override
	public void n(String label) {
		this.label = label;
	}

	@Override
	public void a(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void e(long count) {
		this.count = count;
	}
}
