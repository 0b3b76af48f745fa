/*
 * Groups one day's list data: a header holding a title and one amount per currency, plus
 * transaction rows that can each look up a category icon. Header and rows share the ListItem
 * marker so both can sit in one list.
 */
package com.welrarix.fino.common.event

import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.data.category.CategoryRepository
import com.welrarix.fino.data.transaction.Transaction

data class Day(
    private var title: String
) {
    private val header: HeaderItem = HeaderItem(title)

    fun getHeader(): HeaderItem {
        return header
    }

    /**
     * Overwrites any earlier amount for the same currency, writing straight into the header's map.
     */
    fun putAmount(currency: Currency, amount: Float) {
        (header.getAmounts() as HashMap<Currency, Float>)[currency] = amount
    }

    fun containsCurrency(currency: Currency): Boolean {
        return header.getAmounts().containsKey(currency)
    }

    /**
     * A currency that was never put reads as 0, the same as a stored zero.
     */
    fun getAmount(currency: Currency): Float {
        return header.getAmounts()[currency] ?: 0f
    }

    private val items: MutableList<TransactionItem> = mutableListOf()

    fun getItems(): List<TransactionItem> {
        return items
    }

    interface ListItem

    data class HeaderItem(
        private val title: String
    ) : ListItem {
        private var amounts: MutableMap<Currency, Float> = mutableMapOf()

        fun getTitle(): String = title
        fun getAmounts(): MutableMap<Currency, Float> = amounts
    }

    data class TransactionItem(
        private val transaction: Transaction
    ) : ListItem {
        private var imageResId: Int = 0

        fun getImageResId(): Int = imageResId
        fun setImageResId(resId: Int) {
            imageResId = resId
        }

        fun getCategoryImage(): Int {
            // Looks up the icon by the transaction's category id with 0 as the fallback, and the
            // elvis also turns a null result into 0.
            return CategoryRepository.categoryIconIds[transaction.categoryId, 0] ?: 0
        }

        fun getTransaction(): Transaction = transaction
    }
}
