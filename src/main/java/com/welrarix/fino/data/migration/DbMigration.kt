/*
 * Copies an older Realm database into the app's own repositories in one background run.
 * proceedMigration opens the Realm and calls the migrate steps in a fixed order: date filter,
 * categories, category filters, accounts, transactions, then unread notifications. Each step
 * clears its target repository and inserts converted records. Categories, accounts, envelopes,
 * wallet settings and cards whose id is below 1 are first re-inserted in the Realm under a new id,
 * with their dependent rows moved to it, so later steps read the remapped ids. The caller's
 * callback gets true when every step finishes and false on any exception.
 */
package com.welrarix.fino.data.migration

import android.content.Context
import android.util.Log
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.CategoryRepository
import com.welrarix.fino.data.category.PredefinedCategory
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.migration2.CategoryRepository as CategoryRepositoryRealm
import com.welrarix.fino.data.migration2.DateFilterRepositoryRealm
import com.welrarix.fino.data.migration2.NotificationDao
import com.welrarix.fino.data.migration2.SubCategoryRepository
import com.welrarix.fino.data.dao2.CompositeDao
import com.welrarix.fino.data.model.AccountPojo
import com.welrarix.fino.data.model.CategoryPojo
import com.welrarix.fino.data.model.EnvelopePojo
import com.welrarix.fino.data.model.NamedPositionPojo
import com.welrarix.fino.data.model.TypePojo
import com.welrarix.fino.data.transaction.model.CompositeTransactionRepository
import com.welrarix.fino.data.transaction.model.TransactionInfo
import com.welrarix.fino.data.transaction.entry.TransactionEntry
import com.welrarix.fino.data.transaction.sms.SmsTransaction
import com.welrarix.fino.data.notification.Notification
import com.welrarix.fino.data.notification.NotificationRepository
import com.welrarix.fino.data.transaction.Address2
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds only the Context; each run builds its own DAOs and repositories from the Realm passed to
 * proceedMigration.
 */
class DbMigration(private val ctx: Context) {
    private val tag = DbMigration::class.java.simpleName

    /**
     * Converts one Realm entry and its details into a Transaction. Fields that exist only on
     * SmsTransaction keep neutral defaults for other kinds: no card, place or account number, rate
     * 0.0, no income flag, BankName.ANY and account id -1.
     */
    private fun createTransaction(
        entry: TransactionEntry,
        info: TransactionInfo,
        dao: CompositeDao
    ): Transaction {
        val id = entry.id
        val messageSource = MessageSource.fromName(entry.type)
        val trend = info.location
        val originalMoney = Money(info.amount, info.originalCurrency)
        val accountMoney = Money(info.balance, info.currency)
        val address = Address2(info.latitude, info.longitude, info.address)
        val isIgnored = entry.isHidden
        val dateString = info.date
        val message = info.body
        val bank2 = info.bank2
        val categoryId = info.categoryId
        val linkForTransaction = dao.findLinkFor(info)
        // -1 marks a transaction with no linked envelope.
        val envelopeId = linkForTransaction?.id ?: -1L

        var cardNumber: String? = null
        var accountId = -1L
        var place: String? = null
        var rate = 0.0
        var accountNumber: String? = null
        var hasIncome = false
        var bank = BankName.ANY

        if (info is SmsTransaction) {
            cardNumber = info.cardNumber
            place = info.place
            rate = info.rate
            accountNumber = info.accountNumber
            hasIncome = info.isHasIncome
            bank = BankName.fromName(info.bank)
            // The account is resolved by matching its number through the DAO; a missing number or
            // an unknown account both give -1.
            accountId = if (accountNumber != null) {
                // find the account with this number
                val accountOfNumber = dao.findByNumber(accountNumber)
                accountOfNumber?.id ?: -1L
            } else {
                -1L
            }
        }
        return Transaction(
            id,
            messageSource,
            trend,
            originalMoney,
            accountMoney,
            address,
            isIgnored,
            dateString,
            message,
            bank2,
            envelopeId,
            accountId,
            categoryId,
            false,
            cardNumber,
            place,
            rate,
            accountNumber,
            hasIncome,
            bank
        )
    }

    /**
     * Runs after migrateCategories and before migrateTransactions, so createTransaction's account
     * and envelope lookups see ids that are already remapped.
     */
    private fun migrateAccounts(context: Context, realm: Realm) {
        val dao = CompositeDao(context, realm)
        val accountRepository = AccountRepository(context)
        val transactionRepository = CompositeTransactionRepository(context, realm)
        // The target store is emptied first, so a second run does not duplicate accounts or
        // envelopes.
        accountRepository.deleteAll()
        val accounts = dao.findAll()

        // records with an id below 1 are re-inserted under a new id
        val accFilter =
            accounts.filter { accountPojo: AccountPojo -> accountPojo.id < 1 }
        // The order matters: insert to get the new id, move child entries from the old id to it,
        // then delete the old row. For example, account 0 re-inserted as 7 has its entries moved
        // from 0 to 7 before row 0 is removed.
        for (account in accFilter) {
            val newId = dao.insert(account)
            dao.linkDao.entryDao.moveToAccount(
                account.id,
                newId
            )
            dao.deleteById(account.id)
        }

        val linkDao = dao.linkDao
        val envelopes = linkDao.findAll()
        val envelopesFilter =
            envelopes.filter { accountPojo: EnvelopePojo -> accountPojo.id < 1 }
        // For envelopes, manual transactions are moved to the new id instead of entries.
        for (envelope in envelopesFilter) {
            val id = linkDao.insert(envelope)
            transactionRepository.manualRepository.updateChildByEnvelope(
                envelope.id,
                id
            )
            linkDao.deleteById(envelope.id)
        }
        val walletDao = linkDao.settingDao
        // walletDao and this chain refer to the same settingDao.
        val wallets = dao.linkDao.settingDao.findAll()
        val filter =
            wallets.filter { accountPojo: TypePojo -> accountPojo.id < 1 }
        // Wallet settings and cards both remap their children through entryDao.reassignChild.
        for (wallet in filter) {
            val id = walletDao.insert(wallet)
            dao.linkDao.entryDao.reassignChild(wallet.id, id)
            walletDao.deleteById(wallet.id)
        }
        val cardDao = dao.linkDao.cardDao
        val cards = cardDao.findAll()
        val cardFilter =
            cards.filter { accountPojo: NamedPositionPojo -> accountPojo.id < 1 }
        for (card in cardFilter) {
            val id = cardDao.insert(card)
            dao.linkDao.entryDao.reassignChild(card.id, id)
            cardDao.deleteById(card.id)
        }
        // Read again after the remapping, so the copied accounts carry the newly assigned ids.
        val allAccounts = dao.findAll()
        for (account in allAccounts) {
            Log.i("DbMigration", "accountMigration:account $account")
            accountRepository.insertAccount(
                Account(
                    account.id,
                    account.name,
                    account.number
                )
            )
        }
        val allEnvelopes = linkDao.findAll()
        for (envelope in allEnvelopes) {
            Log.i("DbMigration", "accountMigration:envelope $envelope")
            // Built from the envelope's copy fields; card and wallet data are added below before
            // insertion.
            val account = Envelope(
                envelope.id,
                envelope.accountIdCopy,
                envelope.type,
                envelope.nameCopy,
                envelope.isUseGeoCopy,
                envelope.positionCopy,
                envelope.colorCopy
            )
            // A wallet contributes only its currency, taken from the setting's type. A card
            // contributes card number, bank, overdraft and currency. Other payment methods keep
            // the Envelope defaults.
            if (envelope.type == PaymentMethod.WALLET) {
                val wallet = dao.findSetting(envelope.childIdCopy)
                if (wallet != null) {
                    account.currency = wallet.type
                }
            } else if (envelope.type == PaymentMethod.CARD) {
                val cardPojo = dao.findCard(envelope.childIdCopy)
                // On the card row, name is read as the card number, number as the bank name and
                // position as the overdraft. The overdraft is 0 when no card is found.
                account.cardNumber = cardPojo?.name
                account.bank = BankName.fromName(cardPojo?.number)
                account.overdraft = cardPojo?.position ?: 0
                account.currency = transactionRepository.currencyOf(envelope)
            }
            accountRepository.insertEnvelope(account)
        }
    }

    /**
     * Runs after migrateCategories, whose reassignCategory call has already pointed subcategories
     * at the remapped category ids. So each filter's categoryId (valueCopy) matches a copied
     * category.
     */
    private fun migrateFilters(realm: Realm) {
        val subCategoryRepository2 = SubCategoryRepository(realm)
        val categoryFilterRepository = CategoryFilterRepository(ctx)
        categoryFilterRepository.clear()
        val toList = subCategoryRepository2.subCategories.map {
            CategoryFilter(
                categoryId = it.valueCopy,
                isWord = it.isEnabledCopy,
                filterText = it.labelCopy
            )
        }
        categoryFilterRepository.insertAll(toList)
    }

    /**
     * Runs in two passes. Entries with a positive id are converted first. Entries with id 0 or
     * below are collected and converted afterwards, after a fresh lookup by id. Entries whose
     * details cannot be found are logged and left out.
     */
    private fun migrateTransactions(context: Context, realm: Realm) {
        val dao = CompositeDao(context, realm)
        val repository = CompositeTransactionRepository(context, realm)
        val transactionRepository = TransactionRepository(context)
        transactionRepository.deleteAll()

        val transactions = mutableListOf<Transaction>()
        val lostIdsAreas = mutableListOf<Long>()

        for (entry in repository.lookupRepository.getTransactions()) {
            if (entry.id <= 0) {
                // Ids 0 or below are deferred rather than dropped; with entries 5, 0 and 3, the
                // list ends up ordered 5, 3, 0.
                lostIdsAreas.add(entry.id)
                continue
            }
            val info1 = repository.findTransaction(entry.transactionId)
            if (info1 != null) {
                val transaction =
                    createTransaction(entry, info1, dao)
                transactions.add(transaction)
            } else {
                Log.d(tag, "transactionMigration: skipping inconsistent tx")
            }
        }
        for (entryId in lostIdsAreas) {
            val entry = repository.lookupRepository.findById(entryId)
            // The entry returned by findById is used directly.
            val info = repository.findTransaction(entry.transactionId)
            if (info != null) {
                val transaction =
                    createTransaction(entry, info, dao)
                transactions.add(transaction)
            } else {
                Log.d(tag, "transactionMigration: skipping inconsistent tx")
            }
        }

        // The whole collected list is handed over in one call, after both passes.
        transactionRepository.getTransactionIds(transactions)
    }

    /**
     * Category ids below 1 are first replaced in the Realm by newly inserted rows. Before the old
     * row is deleted, SMS transactions, manual transactions and subcategories are each called with
     * the old and new ids. All Realm categories are then copied.
     */
    private fun migrateCategories(realm: Realm) {
        val categoryRepository2 = CategoryRepositoryRealm(realm, ctx)
        val categoryRepository = CategoryRepository(ctx)
        val transactionRepository = CompositeTransactionRepository(ctx, realm)
        val subCategoryRepository = SubCategoryRepository(realm)
        // Clearing first means the count check in proceedMigration only sees migrated categories.
        categoryRepository.deleteAllCategories()
        val allCategories = categoryRepository2.getAllCategories()
        val filter =
            allCategories.filter { category: CategoryPojo -> category.id < 1 }
        for (category in filter) {
            val id = categoryRepository2.insert(category)
            transactionRepository.smsRepository.removeByCategory(category.id, id)
            transactionRepository.manualRepository.updateChildByCategory(category.id, id)
            subCategoryRepository.reassignCategory(category.id, id)
            categoryRepository2.deleteById(category.id)
        }
        // Re-read after the remapping, so no copied category keeps an id below 1.
        val categories =
            categoryRepository2.getAllCategories()
                .map {
                    Category(it.id, it.name, it.image, it.position)
                }
        categoryRepository.insertCategories(categories)
    }

    /**
     * Copies the single stored date filter, with its start, end and date, after clearing the
     * target.
     */
    private fun migrateDateFilter(realm: Realm) {
        val repo = DateFilterRepositoryRealm(realm)
        val dateFilterRepository = DateFilterRepository(ctx)
        dateFilterRepository.clear()
        val dateFilterRealm = repo.getDateFilter()
        val filter = DateFilter(
            start = dateFilterRealm.startCopy,
            end = dateFilterRealm.endCopy,
            date = dateFilterRealm.date
        )
        dateFilterRepository.updateFilter(filter)
    }

    /**
     * Keeps only unread notifications whose smsPOJOid text matches the body of a stored
     * transaction. It runs after migrateTransactions because it queries the TransactionRepository
     * that step filled.
     */
    private fun migrateUnreadSms(realm: Realm) {
        val repo = NotificationDao(realm)
        val notificationRepository = NotificationRepository(ctx)
        val transactionRepository = TransactionRepository(ctx)
        notificationRepository.deleteAll()
        val filter = mutableListOf<Notification>()
        repo.unreadNotifications.forEach {
            val body = it.smsPOJOid
            if (transactionRepository.findTransactionByBody(body) != null) {
                filter.add(Notification(smsBody = body))
            }
        }
        notificationRepository.insertAll(filter)
    }

    /**
     * Returns at once. The work runs in a GlobalScope coroutine on the Default dispatcher, so the
     * callback is invoked off the caller's thread.
     */
    fun proceedMigration(realmConfig: RealmConfiguration, callback: (Boolean) -> Unit) {
        GlobalScope.launch {
            // the start's seeding must not run between the category wipe and the seeding below
            synchronized(PredefinedCategory) {
            var realm: Realm? = null
            try {
                val time = System.currentTimeMillis()
                realm = Realm.getInstance(realmConfig)
                // The steps run in this order because each one reads ids that the earlier steps
                // remapped.
                migrateDateFilter(realm)
                migrateCategories(realm)
                migrateFilters(realm)
                migrateAccounts(ctx, realm)
                migrateTransactions(ctx, realm)
                migrateUnreadSms(realm)
                // Predefined categories are seeded only when the Realm supplied none. This check
                // sits inside the lock so that no other seeding can run between the wipe in
                // migrateCategories and this one.
                if (CategoryRepository(ctx).countCategories() == 0)
                    PredefinedCategory.instance.setPredefinedCategories(ctx)
                // On success the Realm is closed before the callback, so the caller never sees it
                // open.
                realm.close()
                callback.invoke(true)
                Log.i(
                    "DbMigration",
                    "proceedMigration: " + (System.currentTimeMillis() - time)
                )
            } catch (e: Exception) {
                // On failure the Realm is closed only if still open. Steps that had already
                // finished keep their writes, because nothing here rolls them back.
                realm?.let { if (!it.isClosed) it.close() }
                callback.invoke(false)
                Log.e("DbMigration", "proceedMigration: $e")
            }
            }
        }
    }
}
