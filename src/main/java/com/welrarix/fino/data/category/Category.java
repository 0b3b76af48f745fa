/*
 * Value holder for a category's id, name, image and position. name and image are checked for null
 * when constructed and when set. equals and hashCode cover all four fields, so changing pos
 * changes equality. getCategoryId and getLabel return the same fields as getId and getName.
 */
package com.welrarix.fino.data.category;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Category {
    private long id;

    private String name;

    private String image;

    private int pos;

    /**
     * Throws on a null name or image. A row read back with a NULL in either column therefore fails
     * here.
     */
    public Category(long id, String name, String image, int pos) {
        this.id = id;

        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;

        Intrinsics.checkParameterIsNotNull(image, "image");
        this.image = image;
        this.pos = pos;
    }

    // Uses the default id when its bit is set in mask.
    public Category(long id, String name, String image, int pos, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is checked. For example, mask 1 with id 7 gives id 0, and name, image and pos
        // pass through unchanged.
        this((mask & 1) != 0 ? 0L : id, name, image, pos);
    }

    public long getId() {
        return id;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setImage(String image) {
        Intrinsics.checkParameterIsNotNull(image, "<set-?>");
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.name = str;
    }

    public long getCategoryId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getLabel() {
        return this.name;
    }

    public int getPos() {
        return this.pos;
    }

    /**
     * pos counts toward equality, so a category that was only moved to another position no longer
     * equals its old copy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Category) {
            Category other = (Category) obj;
            if (id != other.id) return false;
            if (!Intrinsics.areEqual(name, other.name)) return false;
            if (!Intrinsics.areEqual(image, other.image)) return false;
            if (pos != other.pos) return false;

            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The long id is folded by XOR of its two halves, then name, image and pos are mixed in
        // with factor 31.
        int hash = (int) (id ^ (id >>> 32));
        hash = hash * 31 + (name == null ? 0 : name.hashCode());
        hash = hash * 31 + (image == null ? 0 : image.hashCode());
        hash = hash * 31 + pos;
        return hash;
    }

    @Override
    public String toString() {
        return "Category(id=" + id + ", name=" + name + ", image=" + image + ", pos=" + pos + ")";
    }
}
