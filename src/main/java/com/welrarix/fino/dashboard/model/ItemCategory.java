/*
 * Mutable category row model whose setters return this, so values can be chained in one
 * expression. Identity is the category id alone. equals and hashCode ignore the name, image,
 * amount and currency, so two rows with the same id but different totals compare equal.
 */
package com.welrarix.fino.dashboard.model;

import com.welrarix.fino.common.model.Currency;

public class ItemCategory {
    private long categoryId;
    private String categoryName;
    private int imageResource;
    private double amount;
    private Currency currency;

    public double getAmount() {
        return amount;
    }

    public ItemCategory setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public ItemCategory setImageResource(int imageResource) {
        this.imageResource = imageResource;
        return this;
    }

    public ItemCategory setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public ItemCategory setCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public ItemCategory setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getImageResource() {
        return imageResource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals an ItemCategory, even when the
        // ids match.
        if (o == null || ItemCategory.class != o.getClass()) {
            return false;
        }
        ItemCategory that = (ItemCategory) o;
        return categoryId == that.categoryId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves; id 5 hashes to 5, and
        // id 2^32 hashes to 1.
        return (int) (categoryId ^ (categoryId >>> 32));
    }

    @Override
    public String toString() {
        return "ItemCategory{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", imageResource=" + imageResource +
                ", amount=" + amount +
                ", currency=" + currency +
                '}';
    }
}
