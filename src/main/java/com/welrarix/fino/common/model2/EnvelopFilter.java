package com.welrarix.fino.common.model2;

import com.welrarix.fino.data.model.EnvelopePojo;

import io.realm.i0;
import io.realm.l0;
import io.realm.n;

/**
 * Realm model holding an id and a list of envelope records. The public getters and setters go
 * through the realmGet$/realmSet$ pair, so a managed proxy can redirect them.
 */
public class EnvelopFilter extends l0 implements n {

    private long id;
    /**
     * On a plain unmanaged instance this stays null until setEnvelops is called.
     */
    private i0<EnvelopePojo> envelops;

    public EnvelopFilter() {
        // Realm proxy instances set up their object context on construction.
        if (this instanceof io.realm.internal.n) {
            ((io.realm.internal.n) this).n();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public i0<EnvelopePojo> getEnvelops() {
        return realmGet$envelops();
    }

    public void setEnvelops(i0<EnvelopePojo> realmList) {
        realmSet$envelops(realmList);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    @Override
    public i0 realmGet$envelops() {
        return this.envelops;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$envelops(i0 envelops) {
        this.envelops = envelops;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    public String toString() {
        return "EnvelopFilter{id=" + getId() + ", envelops=" + getEnvelops() + '}';
    }
}
