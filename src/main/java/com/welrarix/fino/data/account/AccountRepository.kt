/*
 * Wraps the account and envelope DAOs from FinoDatabase and the filter lists in PreferenceStore,
 * offering blocking calls alongside GlobalScope.async versions that hand back a Deferred result.
 * Every envelope refers to an account through accountId: creating a wallet or card first inserts
 * an empty Account and stores the returned id in the new envelope, and deleting an envelope also
 * removes its account once that account has no envelopes left. The display and selection filters
 * are saved as lists of envelope identifiers and later matched back against a supplied envelope
 * list. The companion builds a colour-tinted icon for an envelope.
 */
package com.welrarix.fino.data.account

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.welrarix.fino.R
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.dashboard.account.AccountItem
import com.welrarix.fino.data.FinoDatabase
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.data.account.card.AccountLabel
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.sms.SmsAttacher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class AccountRepository(private val context: Context) {

    /**
     * Both DAOs are fetched once at construction and used for the repository's whole lifetime.
     */
    private val accountDao = FinoDatabase.getInstance(context).accountDao()

    private val envelopeDao = FinoDatabase.getInstance(context).envelopeDao()

    fun insertAccount(account: Account): Long {
        return accountDao.insert(account)
    }

    /**
     * Inserts an empty Account first so its new row id can become the envelope's accountId; the
     * Deferred yields the envelope's row id, and columnPos is stored as the envelope's color.
     */
    fun createWalletAsync(currency: Currency,
                          name: String, columnPos: Int, use: Boolean) = GlobalScope.async {
        insertEnvelope(
                Envelope(
                        accountId = insertAccount(Account()),
                        type = PaymentMethod.WALLET,
                        currency = currency,
                        color = columnPos,
                        name = name,
                        useGeo = use
                )
        )
    }

    fun saveDisplayEnvelopes(displayEnvelopes: List<Envelope>) {
        // persist the display order as a list of envelope ids
        PreferenceStore.get(context).filterDisplayEnvelopes =
                displayEnvelopes.map { it.identifier }.toList()
    }

    /**
     * Walks the saved ids in their saved order and takes the first envelope whose identifier
     * matches. Saved ids with no match are dropped, and envelopes missing from the saved list are
     * left out. For example, saved [3, 1] against envelopes 1, 2, 3 gives [3, 1]. With nothing
     * saved, the result is empty.
     */
    fun orderByDisplayIds(envelopes: List<Envelope>): List<Envelope> {
        val sortedList = mutableListOf<Envelope>()
        PreferenceStore.get(context).filterDisplayEnvelopes.forEach { identifier ->
            envelopes.firstOrNull{ it.identifier == identifier }?.let {
                sortedList.add(it)
            }
        }
        return sortedList
    }

    fun saveSelectedEnvelopes(selectedEnvelopes: List<Envelope>) {
        PreferenceStore.get(context).filterSelectedEnvelopes =
            selectedEnvelopes.map { it.identifier }.toList()
    }

    /**
     *  Returns the envelopes in the order of the saved selected ids.
     *  If none was selected, all envelopes are returned.
     */

    fun orderBySelectedIds(envelopes: List<Envelope>): List<Envelope> {
        val sortedList = mutableListOf<Envelope>()
        val selectedEnvelopes = PreferenceStore.get(context).filterSelectedEnvelopes
        if (selectedEnvelopes.isEmpty()){
            sortedList.addAll(envelopes)
        } else {
            // Only the saved ids are used here, so if every saved id is stale the result is empty
            // rather than all envelopes.
            selectedEnvelopes.forEach { identifier ->
                envelopes.firstOrNull{ it.identifier == identifier }?.let {
                    sortedList.add(it)
                }
            }
        }
        return sortedList
    }

    fun createCardAsync(card: AccountLabel) = GlobalScope.async {
        // create a new account for the card envelope
        val accountId = insertAccount(Account())
        val envelope = Envelope(
            accountId = accountId,
            type = PaymentMethod.CARD,
            currency = card.currency,
            pos = card.sortOrder,
            name = card.describe(context),
            useGeo = card.isVisible,
            cardNumber = card.cardNumber,
            bank = card.bank,
            color = card.columnIndex,
            overdraft = card.overdraft
        )
        // The id returned by the insert is written back before the attach call, so SmsAttacher
        // receives the envelope with its stored id instead of the default.
        envelope.id = insertEnvelope(envelope)
        SmsAttacher.attachEnvelope(context, envelope)
    }

    fun insertEnvelope(envelope: Envelope): Long {
        return envelopeDao.insert(envelope)
    }

    fun deleteAll() {
        accountDao.deleteAll()
        envelopeDao.deleteAll()
    }

    val allAccountsLive: LiveData<List<Account>>
        get() = accountDao.observeAll()

    fun getAccountLive(accountId: Long): LiveData<Account> {
        return accountDao.observeById(accountId)
    }

    val allEnvelopesLive: LiveData<List<Envelope>>
        get() = envelopeDao.observeAll()

    fun getEnvelopeLive(envelopeId: Long): LiveData<Envelope> {
        return envelopeDao.observeByAccountId(envelopeId)
    }

    /**
     * Returns null when no envelope has the transaction's envelopeId.
     */
    fun getEnvelopeByTransaction(transaction: Transaction): Envelope? {
        return envelopeDao.getById(transaction.envelopeId)
    }

    fun getEnvelope(envelopeId: Long): Envelope? {
        return envelopeDao.getById(envelopeId)
    }

    fun getAllAccounts(): List<Account> {
        return accountDao.getAll()
    }

    fun getAllEnvelopes(): List<Envelope> {
        return envelopeDao.getAll()
    }

    fun getAllEnvelopesByAccountId(accountId: Long): List<Envelope> {
        return envelopeDao.getAllByAccountId(accountId)
    }

    fun updateAsync(account: Account) = GlobalScope.async {
        updateAccount(account)
    }

    fun updateAsync(envelope: Envelope) = GlobalScope.async {
        updateEnvelope(envelope)
    }

    fun getAllAccountsAsync() = GlobalScope.async {
        accountDao.getAll()
    }

    /**
     * The passed envelope is changed in place, so callers holding it see the new accountId. The
     * account it previously belonged to is not checked or removed here.
     */
    fun linkToAnotherAccountAsync(envelope: Envelope) = GlobalScope.async {
        // move the envelope to a newly created account
        val accountId = insertAccount(Account())
        envelope.accountId = accountId
        envelopeDao.update(envelope)
    }

    fun deleteAccountAsync(accountId: Long) = GlobalScope.async {
        accountDao.deleteById(accountId)
    }

    fun deleteAsync(envelope: Envelope) = GlobalScope.async {
        deleteEnvelope(envelope)
    }

    fun getEnvelopeAsync(envelopeId: Long) = GlobalScope.async {
        getEnvelope(envelopeId)
    }

    fun getEnvelopesByAccountIdAsync(accountId: Long) = GlobalScope.async {
        envelopeDao.getAllByAccountId(accountId)
    }

    fun getEnvelopeAsync(transaction: Transaction) = GlobalScope.async { getEnvelopeByTransaction(transaction) }

    fun getEnvelopeListAsync() = GlobalScope.async { getAllEnvelopes() }

    fun getWalletToIncomeAsync(currency: Currency) = GlobalScope.async {
        envelopeDao.findByNameAndNumber(
            currency.name,
            PaymentMethod.WALLET.name
        )
    }

    /**
     * Each item's position in the list becomes the pos of its first envelope, so three items get
     * 0, 1 and 2. Every item must have a non-empty envelopeList whose first element is an
     * Envelope, otherwise the index or the cast throws. Other envelopes in an item are not
     * renumbered.
     */
    fun updatePositionsAsync(accounts: List<AccountItem>) = GlobalScope.async {

        // update ordering
        val envelopes = mutableListOf<Envelope>()
        for ((i, accountItem) in accounts.withIndex()) {
            (accountItem.envelopeList[0] as Envelope).apply {
                pos = i
                envelopes.add(this)
            }
        }
        updateEnvelopes(envelopes)
    }

    /**
     * Writes through insertAll rather than update.
     */
    fun updateEnvelopes(envelopes: MutableList<Envelope>) {
        envelopeDao.insertAll(envelopes)
    }

    fun updateAccount(account: Account) {
        accountDao.update(account)
    }

    fun updateEnvelope(envelope: Envelope) {
        envelopeDao.update(envelope)
    }

    fun deleteEnvelope(envelope: Envelope) {
        // The accountId is read before the delete so the remaining envelopes of that account can
        // be counted afterwards.
        val accountId = envelope.accountId
        envelopeDao.delete(envelope)
        // drop the account once its last envelope is gone
        if (getAllEnvelopesByAccountId(accountId).size == 0) {
            accountDao.deleteById(accountId)
        }
    }

    companion object {

        /**
         * Uses the card icon only for CARD envelopes and the wallet icon for every other type.
         * Returns null if no drawable is obtained.
         */
        fun getEnvelopeIcon(context: Context, envelope: Envelope): Drawable? {
            val drawable = ContextCompat.getDrawable(
                context, if (envelope.envelopeType == PaymentMethod.CARD)
                    R.drawable.ic_envelop_card else R.drawable.ic_wallet
            )
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // drawables loaded from the same resource.
            drawable?.mutate()
            drawable?.colorFilter = PorterDuffColorFilter(
                envelope.colorValue,
                PorterDuff.Mode.SRC_IN
            )
            return drawable
        }


    }
}
