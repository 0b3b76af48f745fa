/*
 * Holds one envelope row for Realm: an id, a type string, child and account ids, a geo flag, a
 * name, a color and a position, all reached through realmGet$/realmSet$ methods. The type is kept
 * as a string and is turned into a PaymentMethod only when getType reads it. equals and hashCode
 * use the same eight fields, so two envelopes that are equal by equals always get the same hash.
 * RealmDataRepository reads each envelope's id through getId to limit which transactions its base
 * query returns.
 */
package com.welrarix.fino.data.model;

import com.welrarix.fino.common.model.PaymentMethod;

import io.realm.RealmObject;
import io.realm.EnvelopePojoRealmProxyInterface;

@Deprecated
public class EnvelopePojo extends RealmObject implements EnvelopePojoRealmProxyInterface {
    private long id;

    /**
     * Any string is accepted here; getType passes it to PaymentMethod.fromName on every call and
     * does not cache the result.
     */
    private String type;

    private long childId;

    private boolean useGeo;

    private String name;

    private int color;

    private int position;

    private long accountId;

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public EnvelopePojo() {
    }

    /**
     * realmSet$color(int), realmSet$useGeo(boolean) and realmSet$accountId(long) write color,
     * useGeo and accountId. Position is not set and stays 0.
     */
    public EnvelopePojo(long id, String type, long childId, int color, String name, boolean useGeo, long accountId) {
        realmSet$id(id);
        realmSet$type(type);
        realmSet$childId(childId);
        realmSet$color(color);
        realmSet$name(name);
        realmSet$useGeo(useGeo);
        realmSet$accountId(accountId);
    }

    public long getId() {
        return realmGet$id();
    }

    public PaymentMethod getType() {
        return PaymentMethod.fromName(realmGet$type());
    }

    /**
     * Each Copy method reads or writes one field through its interface accessor. Only accountId
     * and childId have public setters; the other fields change only through the constructor or the
     * realmSet$ methods.
     */
    public long getAccountIdCopy() {
        return realmGet$accountId();
    }

    public void setAccountIdCopy(long accountId) {
        realmSet$accountId(accountId);
    }

    public long getChildIdCopy() {
        return realmGet$childId();
    }

    public void setChildIdCopy(long childId) {
        realmSet$childId(childId);
    }

    public int getPositionCopy() {
        return realmGet$position();
    }

    public int getColorCopy() {
        return realmGet$color();
    }

    public String getNameCopy() {
        return realmGet$name();
    }

    public boolean isUseGeoCopy() {
        return realmGet$useGeo();
    }

    @Override
    public String toString() {
        return "EnvelopPOJO{" +
                "id=" + this.realmGet$id() +
                ", type='" + this.realmGet$type() + '\'' +
                ", childId=" + realmGet$childId() +
                ", useGeo=" + realmGet$useGeo() +
                ", name='" + realmGet$name() + '\'' +
                ", color=" + realmGet$color() +
                ", pos=" + realmGet$position() +
                ", accountId=" + realmGet$accountId() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // isAssignableFrom accepts any subclass of EnvelopePojo, so an instance of a subclass is
        // compared field by field instead of being rejected by its class.
        if (o == null || !EnvelopePojo.class.isAssignableFrom(o.getClass())) {
            return false;
        }

        EnvelopePojo that = (EnvelopePojo) o;

        // Compares id, childId, useGeo, color, position, accountId, type and name; a null type or name
        // matches only null.
        return realmGet$id() == that.realmGet$id() &&
                realmGet$childId() == that.realmGet$childId() &&
                realmGet$useGeo() == that.realmGet$useGeo() &&
                realmGet$color() == that.realmGet$color() &&
                realmGet$position() == that.realmGet$position() &&
                realmGet$accountId() == that.realmGet$accountId() &&
                (realmGet$type() != null ? realmGet$type().equals(that.realmGet$type()) : that.realmGet$type() == null) &&
                (realmGet$name() != null ? realmGet$name().equals(that.realmGet$name()) : that.realmGet$name() == null);
    }

    @Override
    public int hashCode() {
        // Folds a long into an int by XORing its high 32 bits into its low 32 bits; >>> binds
        // tighter than ^, so this is id ^ (id >>> 32). For id 0x100000002, id >>> 32 is 1, the XOR
        // gives 0x100000003 and the cast keeps 3.
        int result = (int) (realmGet$id() ^ realmGet$id() >>> 32);
        // Each step multiplies the running value by 31 and adds the next field's hash, using 0 for
        // a null string and 1 or 0 for useGeo; int overflow wraps around.
        result = 31 * result + (realmGet$type() != null ? realmGet$type().hashCode() : 0);
        result = 31 * result + (int) (realmGet$childId() ^ realmGet$childId() >>> 32);
        result = 31 * result + (realmGet$useGeo() ? 1 : 0);
        result = 31 * result + (realmGet$name() != null ? realmGet$name().hashCode() : 0);
        result = 31 * result + realmGet$color();
        result = 31 * result + realmGet$position();
        result = 31 * result + (int) (realmGet$accountId() ^ realmGet$accountId() >>> 32);
        return result;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$childId() {
        return childId;
    }

    @Override
    public int realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$useGeo() {
        return useGeo;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$childId(long childId) {
        this.childId = childId;
    }

    @Override
    public void realmSet$color(int color) {
        this.color = color;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$useGeo(boolean useGeo) {
        this.useGeo = useGeo;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public long realmGet$accountId() {
        return accountId;
    }

    @Override
    public void realmSet$accountId(long accountId) {
        this.accountId = accountId;
    }
}
