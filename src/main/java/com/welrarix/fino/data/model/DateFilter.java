/*
 * Stores a date range for Realm as two long bounds, plus a date string and a compare setting, all
 * read and written through the realmGet$/realmSet$ methods.
 * RealmDataRepository.findByEnvelopeAndDate passes getStartCopy and getEndCopy as the two bounds
 * of a between query on the transaction date field. Both bounds must therefore use the same units
 * as the stored transaction dates.
 */
package com.welrarix.fino.data.model;

import com.welrarix.fino.common.utils.TimeUtil;

import io.realm.RealmObject;
import io.realm.DateFilterRealmProxyInterface;

@Deprecated
public class DateFilter extends RealmObject implements DateFilterRealmProxyInterface {

	private long id;

	private long start;

	private long end;

	private String date;

	private String compare;

	private boolean compareEnabled;

	public String getDate() {
		return realmGet$date();
	}

	/**
	 * The Copy accessors are the only public way to set start, end and date; id has no public
	 * setter.
	 */
	public long getStartCopy() {
		return realmGet$start();
	}

	public void setStartCopy(long start) {
		realmSet$start(start);
	}

	public long getEndCopy() {
		return realmGet$end();
	}

	public void setEndCopy(long end) {
		realmSet$end(end);
	}

	public void setDateCopy(String date) {
		realmSet$date(date);
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public long realmGet$start() {
		return start;
	}

	@Override
	public long realmGet$end() {
		return end;
	}

	@Override
	public String realmGet$date() {
		return date;
	}

	@Override
	public String realmGet$compare() {
		return compare;
	}

	@Override
	public boolean realmGet$compareEnabled() {
		return compareEnabled;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$start(long start) {
		this.start = start;
	}

	@Override
	public void realmSet$end(long end) {
		this.end = end;
	}

	@Override
	public void realmSet$date(String date) {
		this.date = date;
	}

	/**
	 * compare and compareEnabled have no public accessors; only realmSet$compare(String)/
	 * realmGet$compare() and realmSet$compareEnabled(boolean)/realmGet$compareEnabled() reach them.
	 */
	@Override
	public void realmSet$compare(String compare) {
		this.compare = compare;
	}

	@Override
	public void realmSet$compareEnabled(boolean compareEnabled) {
		this.compareEnabled = compareEnabled;
	}

	/**
	 * Passes start and end through TimeUtil.formatTimeDotted for display only; the stored longs
	 * are not changed.
	 */
	@Override
	public String toString() {
		return "DateFilter{" +
				"id=" + this.realmGet$id() +
				", start=" + TimeUtil.formatTimeDotted(realmGet$start()) +
				", end=" + TimeUtil.formatTimeDotted(realmGet$end()) +
				", date='" + this.realmGet$date() + '\'' +
				", compare='" + realmGet$compare() + '\'' +
				", compareEnable=" + this.realmGet$compareEnabled() +
				'}';
	}
}
