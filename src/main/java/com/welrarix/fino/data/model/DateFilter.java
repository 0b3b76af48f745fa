package com.welrarix.fino.data.model;

import com.welrarix.fino.common.utils.TimeUtil;

import io.realm.RealmObject;
import io.realm.DateFilterRealmProxyInterface;

/**
 * Nothing here checks that start is not after end; findByEnvelopeAndDate passes both values on as
 * stored.
 */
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

	public long getStartCopy() {
		return P();
	}

	public void setStartCopy(long start) {
		b(start);
	}

	public long getEndCopy() {
		return M();
	}

	public void setEndCopy(long end) {
		d(end);
	}

	public void setDateCopy(String date) {
		h(date);
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public long P() {
		return start;
	}

	@Override
	public long M() {
		return end;
	}

	@Override
	public String realmGet$date() {
		return date;
	}

	@Override
	public String v() {
		return compare;
	}

	@Override
	public boolean O() {
		return compareEnabled;
	}

	@Override
	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void b(long start) {
		this.start = start;
	}

	@Override
	public void d(long end) {
		this.end = end;
	}

	@Override
	public void h(String date) {
		this.date = date;
	}

	/**
	 * compare and compareEnabled have no public accessors; only k(String)/v() and e(boolean)/O()
	 * reach them.
	 */
	@Override
	public void k(String compare) {
		this.compare = compare;
	}

	@Override
	public void e(boolean compareEnabled) {
		this.compareEnabled = compareEnabled;
	}

	@Override
	public String toString() {
		// Start and end stay raw long values and are turned into text only here, through TimeUtil.
		return "DateFilter{" +
				"id=" + this.realmGet$id() +
				", start=" + TimeUtil.formatTimeDotted(P()) +
				", end=" + TimeUtil.formatTimeDotted(M()) +
				", date='" + this.realmGet$date() + '\'' +
				", compare='" + v() + '\'' +
				", compareEnable=" + this.O() +
				'}';
	}
}
