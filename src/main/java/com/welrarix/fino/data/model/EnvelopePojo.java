package com.welrarix.fino.data.model;

import com.welrarix.fino.common.model.PaymentMethod;

import io.realm.RealmObject;
import io.realm.EnvelopePojoRealmProxyInterface;

@Deprecated
public class EnvelopePojo extends RealmObject implements EnvelopePojoRealmProxyInterface {
    private long id;

    private String type;

    private long childId;

    private boolean useGeo;

    private String name;

    private int color;

    private int position;

    private long accountId;

    public EnvelopePojo() {
    }

    /**
     * Overload resolution picks the field: c(int), c(boolean) and c(long) write color, useGeo and
     * accountId by the argument's static type, so changing color to a long would silently write
     * accountId instead. Position is not set and stays 0.
     */
    public EnvelopePojo(long id, String type, long childId, int color, String name, boolean useGeo, long accountId) {
        realmSet$id(id);
        realmSet$type(type);
        g(childId);
        c(color);
        b(name);
        c(useGeo);
        c(accountId);
    }

    public long getId() {
        return realmGet$id();
    }

    /**
     * The stored string is turned into a PaymentMethod on every call.
     */
    public PaymentMethod getType() {
        return PaymentMethod.fromName(realmGet$type());
    }

    public long getAccountIdCopy() {
        return Q();
    }

    public void setAccountIdCopy(long accountId) {
        c(accountId);
    }

    public long getChildIdCopy() {
        return G();
    }

    public void setChildIdCopy(long childId) {
        g(childId);
    }

    public int getPositionCopy() {
        return j();
    }

    public int getColorCopy() {
        return t();
    }

    public String getNameCopy() {
        return b();
    }

    public boolean isUseGeoCopy() {
        return K();
    }

    @Override
    public String toString() {
        return "EnvelopPOJO{" +
                "id=" + this.realmGet$id() +
                ", type='" + this.realmGet$type() + '\'' +
                ", childId=" + G() +
                ", useGeo=" + K() +
                ", name='" + b() + '\'' +
                ", color=" + t() +
                ", pos=" + j() +
                ", accountId=" + Q() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // isAssignableFrom lets a subclass instance compare equal to an EnvelopePojo holding the
        // same values.
        if (o == null || !EnvelopePojo.class.isAssignableFrom(o.getClass())) {
            return false;
        }

        EnvelopePojo that = (EnvelopePojo) o;

        // Compares id, childId, useGeo, color, position, accountId, type and name; a null type or name
        // matches only null.
        return realmGet$id() == that.realmGet$id() &&
                G() == that.G() &&
                K() == that.K() &&
                t() == that.t() &&
                j() == that.j() &&
                Q() == that.Q() &&
                (realmGet$type() != null ? realmGet$type().equals(that.realmGet$type()) : that.realmGet$type() == null) &&
                (b() != null ? b().equals(that.b()) : that.b() == null);
    }

    @Override
    public int hashCode() {
        // The shift binds tighter than the xor, folding the high 32 bits into the low ones: id
        // 4294967297 (2^32 + 1) becomes 4294967296, which casts to int 0.
        int result = (int) (realmGet$id() ^ realmGet$id() >>> 32);
        result = 31 * result + (realmGet$type() != null ? realmGet$type().hashCode() : 0);
        result = 31 * result + (int) (G() ^ G() >>> 32);
        result = 31 * result + (K() ? 1 : 0);
        result = 31 * result + (b() != null ? b().hashCode() : 0);
        result = 31 * result + t();
        result = 31 * result + j();
        result = 31 * result + (int) (Q() ^ Q() >>> 32);
        return result;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public long G() {
        return childId;
    }

    @Override
    public int t() {
        return color;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public boolean K() {
        return useGeo;
    }

    @Override
    public int j() {
        return position;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void g(long childId) {
        this.childId = childId;
    }

    @Override
    public void c(int color) {
        this.color = color;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public void c(boolean useGeo) {
        this.useGeo = useGeo;
    }

    @Override
    public void a(int position) {
        this.position = position;
    }

    @Override
    public long Q() {
        return accountId;
    }

    @Override
    public void c(long accountId) {
        this.accountId = accountId;
    }
}
