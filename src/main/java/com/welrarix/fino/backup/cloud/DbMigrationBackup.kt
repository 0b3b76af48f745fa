/*
 * Copies the app's data out of a Realm database into the repositories of the backup migration
 * package, on a background coroutine. proceedMigration opens the Realm and runs the migrate steps
 * in a fixed order. It then seeds predefined categories when none arrived, closes the Realm and
 * reports success or failure through the callback. Categories and accounts are migrated before
 * transactions because their steps first re-insert rows with ids below 1 and repoint the rows that
 * refer to them. The transaction conversion then looks envelopes and accounts up in that same
 * Realm. Each migrate step clears its target repository first, so a rerun replaces rather than
 * appends.
 */
package com.welrarix.fino.backup.cloud

import android.content.Context
import android.util.Log
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.backup.migration.repository.AccountEnvelopeRepository
import com.welrarix.fino.backup.migration.repository.DateFilterRepository
import com.welrarix.fino.backup.migration.repository.FilterRepository
import com.welrarix.fino.backup.migration.repository.TransactionRepository
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.PredefinedCategory
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.migration2.AppMigration
import com.welrarix.fino.data.migration2.CategoryRepository
import com.welrarix.fino.data.migration2.DateFilterRepositoryRealm
import com.welrarix.fino.data.migration2.SubCategoryRepository
import com.welrarix.fino.data.dao2.CompositeDao
import com.welrarix.fino.data.transaction.model.CompositeTransactionRepository
import com.welrarix.fino.data.transaction.model.TransactionInfo
import com.welrarix.fino.data.transaction.entry.TransactionEntry
import com.welrarix.fino.data.transaction.sms.SmsTransaction
import com.welrarix.fino.data.transaction.Address2
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DbMigrationBackup(private val context: Context) {

    private val tag = this::class.java.simpleName

    /**
     * Builds one Transaction from a lookup entry and its transaction info: id, hidden flag and
     * source type come from the entry, everything else from the info. Fields that only SMS
     * transactions carry keep defaults for other kinds: null card, place and account number, rate
     * 0.0, no income, BankName.ANY and account id -1.
     */
    private fun toTransaction(
        entry: TransactionEntry,
        info: TransactionInfo,
        dao: CompositeDao
    ): Transaction {
        val id = entry.id
        val type = MessageSource.fromName(entry.type)
        val trend = info.location
        val amount = Money(info.amount, info.originalCurrency)
        val balance = Money(info.balance, info.currency)
        val address = Address2(info.latitude, info.longitude, info.address)
        val hidden = entry.isHidden
        val date = info.date
        val body = info.body
        val details = info.bank2
        // -1 marks a transaction for which dao finds no linked envelope.
        val envelopeId = dao.findLinkFor(info)?.id ?: -1L
        var cardNumber: String? = null
        var place: String? = null
        var rate = 0.0
        var accountNumber: String? = null
        var hasIncome = false
        var bank = BankName.ANY
        var accountId: Long = -1

        if (info is SmsTransaction) {
            cardNumber = info.cardNumber
            place = info.place
            rate = info.rate
            accountNumber = info.accountNumber
            hasIncome = info.isHasIncome
            bank = BankName.fromName(info.bank)

            // An SMS whose account number matches no stored account still gets -1, the same as one
            // with no number at all.
            if (accountNumber != null) {
                accountId = dao.findByNumber(accountNumber)?.id ?: -1
            }
        }
        return Transaction(
            id, type, trend, amount, balance, address, hidden, date, body, details,
            envelopeId, accountId, info.categoryId, false,
            cardNumber, place, rate, accountNumber, hasIncome, bank
        )
    }

    /**
     * Rewrites accounts and envelopes into AccountEnvelopeRepository. First, four loops renumber
     * rows whose id is below 1 in accounts, envelopes, wallets and cards. Each such row is
     * inserted again, whatever referred to the old id is pointed at the id insert returned, and
     * only then is the old row deleted. For example, an account -2 that inserts as 15 has its
     * entries moved from -2 to 15 before row -2 is removed.
     */
    private fun migrateAccounts(context: Context, realm: Realm) {
        val oldRepo = CompositeDao(context, realm)
        val accountRepository = AccountEnvelopeRepository(context)
        val transactionRepository = CompositeTransactionRepository(context, realm)

        // Emptied first so the target holds only what this run writes.
        accountRepository.clear()

        for (r in oldRepo.findAll().filter { it.id < 1 }) {
            val accountId = oldRepo.insert(r)
            oldRepo.linkDao.entryDao.moveToAccount(r.id, accountId)
            oldRepo.deleteById(r.id)
        }

        val envelopeRepo = oldRepo.linkDao
        for (row in envelopeRepo.findAll().filter { it.id < 1 }) {
            val id = envelopeRepo.insert(row)
            transactionRepository.manualRepository.updateChildByEnvelope(row.id, id)
            envelopeRepo.deleteById(row.id)
        }

        val walletRepo = envelopeRepo.settingDao
        for (row in walletRepo.findAll().filter { it.id < 1 }) {
            val id = walletRepo.insert(row)
            envelopeRepo.entryDao.reassignChild(row.id, id)
            walletRepo.deleteById(row.id)
        }

        val cardRepo = envelopeRepo.cardDao
        for (row in cardRepo.findAll().filter { it.id < 1 }) {
            val id = cardRepo.insert(row)
            envelopeRepo.entryDao.reassignChild(row.id, id)
            cardRepo.deleteById(row.id)
        }

        // migrate accounts
        for (r in oldRepo.findAll()) {
            // Runs after renumbering, so every account saved here carries the id its entries now
            // point to.
            val account = Account(r.id, r.name, r.number)
            accountRepository.saveAccount(account)
        }

        // migrate envelopes
        for (row in envelopeRepo.findAll()) {
            val id = row.id
            val accountId = row.accountIdCopy
            val type = row.type
            val name = row.nameCopy
            val isUseGeo = row.isUseGeoCopy
            val position = row.positionCopy
            val color = row.colorCopy
            val envelope =
                Envelope(id, accountId, type, name, isUseGeo,
                    position, color)

            // Wallet envelopes take their currency from the type of the setting row their child id
            // names; if no row is found the currency stays as the Envelope constructor left it.
            if (type == PaymentMethod.WALLET) {
                val childId = row.childIdCopy
                oldRepo.findSetting(childId).also {
                    if (it != null) {
                        envelope.currency = it.type
                    }
                }
            }
            else if (type == PaymentMethod.CARD) {
                val childId = row.childIdCopy
                oldRepo.findCard(childId).also {
                    envelope.cardNumber = it?.name
                    envelope.bank = BankName.fromName(it?.number)
                    envelope.overdraft = it?.position ?: 0
                }
                envelope.currency = transactionRepository.currencyOf(row)
            }
            accountRepository.saveEnvelope(envelope)
        }
    }

    /**
     * Copies every sub category into a CategoryFilter with id 0, keeping value, enabled flag and
     * label, and saves them all in one call.
     */
    private fun migrateFilters(realm: Realm) {
        val oldRepo = SubCategoryRepository(realm)
        val newRepo = FilterRepository(context)
        newRepo.clear()

        val filters = mutableListOf<CategoryFilter>()

        for (item in oldRepo.subCategories) {
            filters.add(CategoryFilter(0, item.valueCopy,
                item.isEnabledCopy, item.labelCopy))
        }
        newRepo.saveFilters(filters)
    }

    /**
     * Uses the same renumber-then-copy pattern as migrateAccounts. A category with id below 1 is
     * inserted again, and SMS transactions, manual transactions and sub categories are each handed
     * the old and new ids. The old row is deleted before all categories are copied.
     */
    private fun migrateCategories(realm: Realm) {
        val oldRepo = CategoryRepository(realm, context)
        val newRepo = com.welrarix.fino.backup.migration.repository.CategoryRepository(context)
        val transactionRepository = CompositeTransactionRepository(context, realm)
        val subCategoryRepo = SubCategoryRepository(realm)

        newRepo.clear()

        for (r in oldRepo.allCategories.filter { it.id < 1 }) {
            val id = oldRepo.insert(r)
            transactionRepository.smsRepository.removeByCategory(r.id, id)
            transactionRepository.manualRepository.updateChildByCategory(r.id, id)
            subCategoryRepo.reassignCategory(r.id, id)
            oldRepo.deleteById(r.id)
        }

        // Read again after renumbering so the list holds the new ids, not the removed ones.
        val list = oldRepo.allCategories.mapTo(ArrayList()) { r ->
            Category(r.id, r.name, r.image, r.position)
        }
        newRepo.saveCategories(list)
    }

    /**
     * Converts every lookup entry into a Transaction and saves them all together at the end.
     * Entries with id 0 or below are set aside, then re-read by id and converted after the rest.
     * Any entry whose transaction info can't be found is logged and left out.
     */
    private fun migrateTransactions(context: Context, realm: Realm) {
        val compositeTransactionRepo = CompositeTransactionRepository(context, realm)
        val realmTransactions = compositeTransactionRepo.lookupRepository
        val transactionRepository = TransactionRepository(context)
        val compositeDao = CompositeDao(context, realm)

        transactionRepository.clear()

        val transactions = mutableListOf<Transaction>()
        val forDeletions = mutableListOf<Long>()

        realmTransactions.getTransactions().forEach {
            if (it.id <= 0) {
                forDeletions.add(it.id)
            } else {
                val txn = compositeTransactionRepo.findTransaction(it.transactionId)
                if (txn != null) {
                    // CompositeDao is the receiver so toTransaction resolves envelope and account
                    // ids against the rows renumbered earlier.
                    compositeDao.run {
                        transactions.add(toTransaction(it, txn, this))
                    }
                } else
                    Log.d(tag, "transactionMigration: skipping inconsistent tx")
            }
        }
        for (i in forDeletions) {
            val sms = realmTransactions.findById(i)
            val txn = compositeTransactionRepo.findTransaction(sms.transactionId)
            if (txn != null) {
                compositeDao.run {
                    transactions.add(toTransaction(sms, txn, this))
                }
            } else
                Log.d(tag, "transactionMigration: skipping inconsistent tx")
        }
        transactionRepository.saveTransactions(transactions)
    }

    /**
     * Moves the single stored date filter with id 0, keeping its start, end and date.
     */
    private fun migrateDateFilters(realm: Realm) {
        val oldRepo = DateFilterRepositoryRealm(realm)
        val newRepo = DateFilterRepository(context)
        newRepo.clear()

        oldRepo.dateFilter.run {
            val filter = DateFilter(0, startCopy, endCopy, date)
            newRepo.saveDateFilter(filter)
        }
    }

    /**
     * Runs on GlobalScope, so the callback is invoked on a Dispatchers.Default thread and callers
     * must switch threads before touching UI. true is passed only after every step finishes. Any
     * Exception closes the Realm if it is still open and passes false.
     */
    fun proceedMigration(callback: (Boolean)->Unit) {
        GlobalScope.launch {
            var realm: Realm? = null
            try {
                val time = System.currentTimeMillis()
                // Opens the Realm file named default0 at schema version 32, with AppMigration
                // applied to files stored at an older schema.
                val config = RealmConfiguration.Builder().apply {
                    name("default0")
                    schemaVersion(32)
                    migration(AppMigration())
                }.build()
                realm = Realm.getInstance(config)

                migrateDateFilters(realm)

                migrateCategories(realm)

                migrateFilters(realm)

                migrateAccounts(context, realm)

                migrateTransactions(context, realm)

                val catRepo = com.welrarix.fino.backup.migration.repository.CategoryRepository(context)
                // Seeds the predefined categories when the Realm held none, so the new store isn't
                // left without categories.
                if (catRepo.count() == 0) {
                    PredefinedCategory.setPredefinedCategories(context)
                }

                realm.close()
                callback(true)
                Log.i("DbMigration", "proceedMigration: ${System.currentTimeMillis()-time}")
            }
            catch (exception: Exception) {
                if (realm != null && !realm.isClosed) {
                    realm.close()
                }
                callback(false)
                Log.e("DbMigration", "proceedMigration: $exception")
            }
        }
    }
}
