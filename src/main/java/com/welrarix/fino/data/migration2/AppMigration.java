package com.welrarix.fino.data.migration2;

import android.util.Log;

import com.welrarix.fino.common.model.PaymentMethod;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class AppMigration implements RealmMigration{

    private RealmSchema schema;
    /**
     * Working schema version; each step raises it by one when it runs, so the loop and the guards
     * in the early steps can see how far the migration got.
     */
    private int version;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        schema = realm.getSchema();
        version = (int)oldVersion;
        while (version < newVersion) {
            // Migrate sequentially as it might be required to do some operations on different Realm versions.
            Log.i("Migration", "oldVersion = " + oldVersion + ", newVersion =" + newVersion);
            // Cases fall through on purpose: a realm at version 3 runs every step from addCardType
            // on, up to the break after case 22.
            switch (version) {
                case 1:
                    createInitialTables();
                case 2:
                    createCategoryTables();
                case 3:
                    addCardType();
                case 4:
                    addCategoryImage();
                case 5:
                    addSmsCategoryId();
                case 6:
                    createDisplayTables();
                case 7:
                    addSmsLocation();
                case 8:
                    createCoreTables();
                case 9:
                    addUseGeoFlag();
                case 10:
                    changeManualDateToLong();
                case 11:
                    addSmsRate();
                case 12:
                    linkWalletBalances(realm);
                case 13:
                    linkEnvelopsToCardsAndWallets(realm);
                case 14:
                    addMoneyCurrency();
                case 15:
                    hideRemovedTransactions(realm);
                case 16:
                    copyWalletCurrency();
                case 17:
                    addSumCurrencyFields();
                case 18:
                    addManualCurrency();
                case 19:
                    createEnvelopFilters(realm);
                case 20:
                    relinkManualEnvelops(realm);
                case 21:
                    addCardAccountNumber();
                case 22:
                    convertBalanceAmounts(realm);
                    // Leaving through break runs createAccountTable below, which brings version to
                    // 24. For example, from 22, convertBalanceAmounts gives 23 and the account
                    // step gives 24, so the next pass starts at case 24.
                    break;
                case 23:
                    // A realm already at 23 only gets its account table rebuilt before going on at
                    // 24.
                    break;
                case 24:
                    linkAccountEnvelops(realm);
                case 25:
                    // Versions 26 and 27 are never stepped through: linkAccountEnvelops leaves 25
                    // and the jump sets 28 directly.
                    jumpToVersion28();
                    // continue skips the account table rebuild, which would drop the AccountPOJO
                    // rows linkAccountEnvelops just created.
                    continue;
                case 28:
                    createReportTable(realm);
                case 29:
                    relinkManualChildEnvelops(realm);
                case 30:
                    addWholeWordFlag();
                case 31:
                    addEnvelopAccountId();
                    // Ends at 32; continue again bypasses the account table rebuild.
                    continue;
                default:
                    continue;
            }

            //recreate account table (only reached for versions up to 23)
            createAccountTable(realm);
        }
    }

    /**
     * Turns each account's envelops list into a back reference stored on the envelop. accountId is
     * filled before the list is removed, because the list is the only source of the link. An
     * envelop listed under two accounts ends with the id of the account transformed last, and an
     * envelop in no list keeps accountId 0.
     */
    private void addEnvelopAccountId() {
        schema.get("EnvelopPOJO").addField("accountId", long.class);
        schema.get("AccountPOJO").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject accoutnPOJO) {
                long accountId = accoutnPOJO.getLong("id");
                List<DynamicRealmObject> envelops = accoutnPOJO.getList("envelops");
                if(envelops != null){
                    for (DynamicRealmObject envelop: envelops) {
                        envelop.setLong("accountId", accountId);
                    }
                }
            }
        })
                .removeField("envelops");
        version ++;
    }

    private void addWholeWordFlag() {

        // matches() needs the whole filter to be word characters and whitespace. "Coffee shop"
        // sets wholeWord, while "a.b" and the empty string do not. Without flags \w covers only
        // ASCII letters, digits and underscore, so a filter in another script stays false.
        final Pattern pattern = Pattern.compile("[\\w\\s]+");

        schema.get("FilterPOJO")
                .addField("wholeWord", boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject filterPojo) {
                        String filter = filterPojo.getString("filter");
                        if(pattern.matcher(filter).matches()){
                            filterPojo.setBoolean("wholeWord", true);
                        }
                    }
                });
        version ++;
    }

    /**
     * Drops AccountPOJO and all its rows, if present, and creates it again empty. Runs after every
     * pass that ends in the break after case 22 or 23.
     */
    private void createAccountTable(DynamicRealm realm) {
        if(schema.get("AccountPOJO") != null){
            schema.remove("AccountPOJO");
        }
        schema.create("AccountPOJO")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("number", String.class)
                .addField("name", String.class)
                .addRealmListField("envelops", schema.get("EnvelopPOJO"));
        version ++;
    }

    private void jumpToVersion28() {
        version = 28;
    }

    private void createReportTable(DynamicRealm realm) {
        // A schema that already has ReportPOJO keeps it and its rows; version rises either way.
        if(!schema.contains("ReportPOJO")){
            schema.create("ReportPOJO")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("repeatingEnabled", boolean.class)
                    .addField("period", String.class)
                    .addRealmListField("envelops", schema.get("EnvelopPOJO"))
                    .addField("lastReportDate", long.class);
        }
        version ++;
    }

    private void linkAccountEnvelops(DynamicRealm realm) {
        // The first part runs only while EnvelopPOJO has no name field, so it is not applied
        // twice. The ManualPOJO relink below runs either way.
        if(!schema.get("EnvelopPOJO").hasField("name")){
            // Account ids count up from the current time T: the last envelop in the results gets
            // T, the one before it T+1, and so on, one account per envelop.
            long id = System.currentTimeMillis();
            RealmResults<DynamicRealmObject> envelops = realm.where("EnvelopPOJO").findAll();
            for(int i = envelops.size()-1; i >= 0; i--){
                DynamicRealmObject envelopPOJO = envelops.get(i);
                RealmList<DynamicRealmObject> envelopList = new RealmList<>();
                envelopList.add(envelopPOJO);
                DynamicRealmObject accountPojo = realm.createObject("AccountPOJO", id++);
                accountPojo.setList("envelops", envelopList);
            }

            // The rename must happen before the loop below reads childId.
            schema.get("EnvelopPOJO").addField("name", String.class).addField("color", int.class).addField("pos", int.class).addField("useGeo", boolean.class).renameField("envelopId", "childId");

            RealmResults<DynamicRealmObject> envelops1 = realm.where("EnvelopPOJO").findAll();
            for(int i = envelops1.size()-1; i >= 0; i--){
                DynamicRealmObject envelopPOJO = envelops1.get(i);
                DynamicRealmObject source;
                // valueOf throws on a type that is not a PaymentMethod constant name, which aborts
                // the migration. Every non-CARD type is looked up among wallets.
                if(PaymentMethod.valueOf(envelopPOJO.getString("type")) == PaymentMethod.CARD) {
                    RealmQuery<DynamicRealmObject> cardQuery = realm.where("CardPOJO");
                    cardQuery.equalTo("id", envelopPOJO.getLong("childId"));
                    source = cardQuery.findFirst();
                } else {
                    RealmQuery<DynamicRealmObject> walletQuery = realm.where("WalletPOJO");
                    walletQuery.equalTo("id", envelopPOJO.getLong("childId"));
                    source = walletQuery.findFirst();
                }
                // Without a matching card or wallet, the envelop keeps the defaults of the fields
                // just added.
                if(source != null){
                    envelopPOJO.setString("name", source.getString("name"));
                    envelopPOJO.setInt("color", source.getInt("color"));
                    envelopPOJO.setInt("pos", source.getInt("pos"));
                    envelopPOJO.setBoolean("useGeo", source.getBoolean("useGeo"));
                }
            }

            // Card and wallet fields are dropped only after their values were copied onto the
            // envelops above.
            schema.get("CardPOJO").removeField("accountNumber").removeField("name").removeField("color").removeField("pos").removeField("useGeo");
            schema.get("WalletPOJO").removeField("name").removeField("color").removeField("pos").removeField("useGeo");
            schema.get("SmsPOJO").addField("accountNumber", String.class).addIndex("accountNumber");
        }

        //relink manual envelops
        schema.get("ManualPOJO").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject realmObject) {
                // Since step 20, ManualPOJO.envelopId has held the envelop's own id. Here it
                // switches back to the card or wallet id kept in childId, and step 29 switches it
                // to the envelop id again. Unmatched rows keep their value.
                long envelopId = realmObject.getLong("envelopId");
                RealmQuery<DynamicRealmObject> query = realm.where("EnvelopPOJO");
                query.equalTo("id", envelopId);
                DynamicRealmObject envelop = query.findFirst();
                if(envelop != null){
                    realmObject.setLong("envelopId", envelop.getLong("childId"));
                }
            }
        });
        version ++;
    }

    private void addCardAccountNumber() {
        schema.get("CardPOJO")
                .addIndex("accountNumber");
        version++;
    }

    private void relinkManualChildEnvelops(DynamicRealm realm) {
        schema.get("ManualPOJO").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject envelopPOJO) {
                long envelopId = envelopPOJO.getLong("envelopId");

                //look for existing child envelop
                RealmQuery<DynamicRealmObject> query = realm.where("EnvelopPOJO");
                //set constrains
                query.equalTo("childId", envelopId);
                //execute query
                DynamicRealmObject envelop = query.findFirst();
                if(envelop != null){
                    envelopPOJO.setLong("envelopId", envelop.getLong("id"));
                }
            }
        });
        version ++;
    }

    /**
     * Flattens the MoneyPOJO balance link into a float and a currency string. The value goes
     * through balance1 because balance still names the old link until it is removed; the rename
     * then restores the name.
     */
    private void convertBalanceAmounts(DynamicRealm realm) {
        schema.get("SmsPOJO")
                .addField("balance1", float.class)
                .addField("balanceCurrency", String.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject smsPOJO) {
                        DynamicRealmObject money = smsPOJO.getObject("balance");
                        if (money == null) {
                            return;
                        }
                        String currency = money.getString("currency");
                        smsPOJO.setFloat("balance1", money.getFloat("amount"));
                        smsPOJO.setString("balanceCurrency", currency);
                    }
                })
                .removeField("balance")
                .renameField("balance1", "balance");

        schema.get("ManualPOJO")
                .addField("balance1", float.class)
                .addField("balanceCurrency", String.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject manualPOJO) {
                        DynamicRealmObject money = manualPOJO.getObject("balance");
                        if (money == null) {
                            return;
                        }
                        String currency = money.getString("currency");
                        manualPOJO.setFloat("balance1", money.getFloat("amount"));
                        manualPOJO.setString("balanceCurrency", currency);
                    }
                })
                .removeField("balance")
                .renameField("balance1", "balance");

        //delete previous links to moneyPOJO
        realm.where("MoneyPOJO").findAll().deleteAllFromRealm();

        version ++;
    }

    private void addManualCurrency() {
        schema.get("ManualPOJO").addIndex("currency");
        version++;
    }

    private void createEnvelopFilters(DynamicRealm realm) {
        schema.create("EnvelopFilter")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addRealmListField("envelops", schema.get("EnvelopPOJO"));
        // Each filter table is seeded with exactly one row, id 1.
        realm.createObject("EnvelopFilter", 1L);

        schema.create("TypeFilter")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("type", String.class);
        realm.createObject("TypeFilter", 1L);
        version ++;
    }

    private void relinkManualEnvelops(DynamicRealm realm) {
        // Points each manual operation from the card or wallet id to the id of the EnvelopPOJO
        // that holds that id in envelopId. Operations with no matching envelop keep their value.
        schema.get("ManualPOJO").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject envelopPOJO) {
                long envelopId = envelopPOJO.getLong("envelopId");

                RealmQuery<DynamicRealmObject> query = realm.where("EnvelopPOJO");
                query.equalTo("envelopId", envelopId);
                DynamicRealmObject envelop = query.findFirst();
                if(envelop != null){
                    envelopPOJO.setLong("envelopId", envelop.getLong("id"));
                }
            }
        });
        version ++;
    }

    /**
     * Keeps only the currency of each wallet's single balance link left by step 12; the amount is
     * dropped together with the link.
     */
    private void copyWalletCurrency() {
        schema.get("WalletPOJO")
                .addField("currency", String.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject walletPOJO) {
                        DynamicRealmObject balance = walletPOJO.getObject("balance");
                        if (balance != null) {
                            walletPOJO.setString("currency", balance.getString("currency"));
                        }
                    }
                })
                .removeField("balance");
        version ++;
    }

    private void addMoneyCurrency() {
        schema.get("MoneyPOJO")
                .addIndex("currency");
        version++;
    }

    private void hideRemovedTransactions(DynamicRealm realm) {
        // Replaces RemovedSms with an isHidden flag. Each removed entry marks the transaction
        // matched on transactionId against its body, if any, and is then deleted even without a
        // match.
        schema.get("TransactionPOJO")
                .addField("isHidden", boolean.class);

        RealmResults<DynamicRealmObject> removedSmsPOJOS = realm.where("RemovedSms").findAll();
        // Walks from the end so deleting the current row cannot shift rows not yet visited.
        for(int i = removedSmsPOJOS.size() - 1; i>= 0; i--){
            DynamicRealmObject removedSmsPOJO = removedSmsPOJOS.get(i);

            DynamicRealmObject transactionPojo;
            RealmQuery<DynamicRealmObject> query = realm.where("TransactionPOJO");
            query.equalTo("transactionId", removedSmsPOJO.getString("body"));
            transactionPojo = query.findFirst();
            if(transactionPojo != null){
                transactionPojo.setBoolean("isHidden", true);
            }
            removedSmsPOJO.deleteFromRealm();
        }

        version ++;
    }

    private void addSumCurrencyFields() {

        // Same flattening as convertBalanceAmounts, applied to sum; the currency found in sum goes
        // to the new currency field.
        schema.get("SmsPOJO")
                .addField("sum1", float.class)
                .addField("currency", String.class)
                .addIndex("currency")
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject smsPOJO) {
                        DynamicRealmObject money = smsPOJO.getObject("sum");
                        if (money == null) {
                            return;
                        }
                        String currency = money.getString("currency");
                        smsPOJO.setFloat("sum1", money.getFloat("amount"));
                        smsPOJO.setString("currency", currency);
                    }
                })
                .removeField("sum")
                .renameField("sum1", "sum");

        schema.get("ManualPOJO")
                .addField("sum1", float.class)
                .addField("currency", String.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject manualPOJO) {
                        DynamicRealmObject money = manualPOJO.getObject("sum");
                        if (money == null) {
                            return;
                        }
                        String currency = money.getString("currency");
                        manualPOJO.setFloat("sum1", money.getFloat("amount"));
                        manualPOJO.setString("currency", currency);
                    }
                })
                .removeField("sum")
                .renameField("sum1", "sum");


        // DateFilter and CurrencyFilter start without rows, unlike the filters seeded in step 19.
        schema.create("DateFilter")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("start", long.class)
                .addField("end", long.class)
                .addField("date", String.class)
                .addField("compare", String.class)
                .addField("compareEnable", boolean.class);

        schema.create("CurrencyFilter")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("currency", String.class);


        version ++;
    }

    private void addSmsRate() {
        schema.get("SmsPOJO").addField("rate", double.class);
        version++;
    }

    private void changeManualDateToLong() {
        // The primary key keeps its values under the name id, and the new date field starts at 0
        // for every existing row.
        schema.get("ManualPOJO")
                .renameField("date", "id")
                .addField("date", long.class);
        version++;
    }

    private void addUseGeoFlag() {
        // Existing cards and wallets start with useGeo true; a plain new boolean field would be
        // false.
        schema.get("CardPOJO").addField("useGeo", boolean.class).transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                obj.set("useGeo", true);
            }
        });
        schema.get("WalletPOJO").addField("useGeo", boolean.class).transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                obj.set("useGeo", true);
            }
        });
        version++;
    }

    private void createCoreTables() {
        schema.get("CategoryPOJO").addField("pos", int.class);
        schema.get("CardPOJO").addField("pos", int.class);

        // Wallet balances start as a list of MoneyPOJO; step 12 reduces it to one link.
        schema.create("WalletPOJO")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class)
                .addField("color", int.class)
                .addField("pos", int.class)
                .addRealmListField("balance", schema.get("MoneyPOJO"));

        schema.create("TransactionPOJO")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("type", String.class)
                .addField("transactionId", String.class);

        schema.create("EnvelopPOJO")
                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("type", String.class)
                .addField("envelopId", long.class);

        schema.create("ManualPOJO")
                .addField("date", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("details", String.class)
                .addField("trend", String.class)
                .addField("envelopId", long.class)
                .addField("categoryId", long.class)
                .addField("latitude", double.class)
                .addField("longitude", double.class)
                .addField("address", String.class)
                .addRealmObjectField("sum", schema.get("MoneyPOJO"))
                .addRealmObjectField("balance", schema.get("MoneyPOJO"));
        version++;
    }

    private void linkWalletBalances(DynamicRealm realm) {
        // the first balance stays with the wallet, every further balance becomes a wallet of its own
        RealmObjectSchema.Function splitBalances = new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject walletPOJO) {
                int index = 0;
                for (DynamicRealmObject money : walletPOJO.getList("balance")) {
                    // id is the original wallet's id, which manual operations still use as
                    // envelopId at this version.
                    long id = walletPOJO.getLong("id");
                    if (index != 0) {
                        // Spins until the current time gives an id free in both WalletPOJO and
                        // EnvelopPOJO. The envelop created below shares that id, so both tables
                        // must be checked.
                        while (true) {
                            long walletId = System.currentTimeMillis();
                            //check that the id is used neither by a wallet nor by an envelop
                            RealmQuery<DynamicRealmObject> walletQuery = realm.where("WalletPOJO");
                            walletQuery.equalTo("id", walletId);
                            if (walletQuery.findFirst() == null) {
                                RealmQuery<DynamicRealmObject> envelopQuery = realm.where("EnvelopPOJO");
                                envelopQuery.equalTo("id", walletId);
                                if (envelopQuery.findFirst() == null) {
                                    // For example, wallet "Cash" with USD and EUR balances keeps
                                    // USD and gains a wallet "Cash EUR".
                                    String name = walletPOJO.getString("name") + " " + money.getString("currency");
                                    DynamicRealmObject newWallet = realm.createObject("WalletPOJO", walletId);
                                    newWallet.setInt("color", walletPOJO.getInt("color"));
                                    newWallet.setBoolean("useGeo", walletPOJO.getBoolean("useGeo"));
                                    newWallet.setString("name", name);
                                    newWallet.setObject("balance1", money);

                                    //link all operations in this currency to the new wallet
                                    RealmQuery<DynamicRealmObject> manualQuery = realm.where("ManualPOJO");
                                    manualQuery.equalTo("envelopId", id);
                                    for (DynamicRealmObject manualPOJO : manualQuery.findAll()) {
                                        // Only operations whose sum currency equals this balance's
                                        // currency move; the rest stay on the original wallet.
                                        DynamicRealmObject sum = manualPOJO.getObject("sum");
                                        if (sum != null && sum.getString("currency").equals(money.getString("currency"))) {
                                            manualPOJO.setLong("envelopId", walletId);
                                        }
                                    }

                                    DynamicRealmObject envelop = realm.createObject("EnvelopPOJO", walletId);
                                    envelop.setString("type", PaymentMethod.WALLET.toString());
                                    envelop.setLong("envelopId", walletId);
                                    break;
                                }
                            }
                        }
                    } else {
                        // A wallet with an empty list leaves balance1 unset, so it has no balance
                        // after the rename.
                        walletPOJO.setObject("balance1", money);
                    }
                    index++;
                }
            }
        };
        // Order matters: balance1 must exist before the transform writes it, and balance can be
        // removed only after the transform has read it.
        schema.get("WalletPOJO")
                .addRealmObjectField("balance1", schema.get("MoneyPOJO"))
                .transform(splitBalances)
                .removeField("balance")
                .renameField("balance1", "balance");
        version++;
    }

    private void linkEnvelopsToCardsAndWallets(DynamicRealm realm) {
        // Collects every wallet and card id; the envelop query runs only when at least one exists.
        List<Long> idList = new ArrayList<>();
        for (DynamicRealmObject walletPOJO : realm.where("WalletPOJO").findAll()) {
            idList.add(walletPOJO.getLong("id"));
        }
        for (DynamicRealmObject cardPOJO : realm.where("CardPOJO").findAll()) {
            idList.add(cardPOJO.getLong("id"));
        }

        Long[] ids = new Long[idList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = idList.get(i);
        }

        if (ids.length != 0) {
            RealmQuery<DynamicRealmObject> query = realm.where("EnvelopPOJO");
            query.not();
            query.in("envelopId", ids);
            query.findAll().deleteAllFromRealm();
        }
        schema.get("SmsPOJO").addIndex("cardNumber");
        version++;
    }

    private void addSmsLocation() {
        schema.get("SmsPOJO")
        .addField("address", String.class)
        .addField("latitude", double.class)
        .addField("longitude", double.class);
        version++;
    }

    private void createDisplayTables() {
        // On fall-through this check holds because the step before raised version by one. For
        // example, starting at 3, addCardType makes 4 and addCategoryImage then sees 4.
        if(version == 6) {
            RealmObjectSchema upDownValues = schema.create("UpDownValues")
                    .addField("trendUp", float.class)
                    .addField("trendDown", float.class)
                    .addField("currency", String.class);
            RealmObjectSchema sectionSchema = schema.create("Section")
                    .addField("firstPosition", int.class)
                    .addField("sectionedPosition", int.class)
                    .addField("title", String.class);
            RealmObjectSchema moneyPOJO = schema.get("MoneyPOJO");

            schema.create("CategoryItem")
                    .addField("categoryId", long.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("list", moneyPOJO);

            schema.create("DayItem")
                    .addRealmObjectField("section", sectionSchema)
                    .addRealmListField("list", upDownValues);
            version++;
        }
    }

    private void addSmsCategoryId() {
        if(version == 5) {
            schema.get("SmsPOJO")
                    .addField("categoryId", int.class);
            version++;
        }
    }

    /**
     * image changes from int to String by dropping and re-adding the field, so old image values
     * are lost.
     */
    private void addCategoryImage() {
        if(version == 4) {
            schema.get("CategoryPOJO")
                    .removeField("image")
                    .addField("image", String.class);
            version++;
        }
    }

    /**
     * Despite the name, this step only drops cardType from CardPOJO.
     */
    private void addCardType() {
        if(version == 3) {
            schema.get("CardPOJO")
                    .removeField("cardType");
            version++;
        }
    }

    private void createCategoryTables() {
        // CategoryPOJO.id is replaced by a new primary key field, so old id values are not kept.
        // SmsPOJO.categoryId is removed here and added back as int in step 5.
        if(version == 2) {
            schema.get("CategoryPOJO")
                    .removeField("id")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("image", int.class);
            RealmObjectSchema smsPOJO = schema.get("SmsPOJO")
                    .removeField("categoryId");
            schema.get("FilterPOJO")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            schema.create("SmsPOJOForCategoryPOJO")
                    .addField("idKey", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("date", long.class)
                    .addField("categoryId", long.class)
                    .addRealmObjectField("smsPOJO", smsPOJO);

            schema.create("RemovedSms")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("cardId", long.class)
                    .addField("categoryId", long.class)
                    .addField("body", String.class);

            schema.create("NotificationPOJO")
                    .addField("time", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isRead", boolean.class)
                    .addField("smsPOJOid", String.class);
            version++;
        }
    }

    private void createInitialTables() {
        if(version == 1) {
            schema.create("FilterPOJO")
                    .addField("categoryId", int.class)
                    .addField("filter", String.class, FieldAttribute.REQUIRED);

            RealmObjectSchema moneyPOJO = schema.create("MoneyPOJO")
                    .addField("amount", float.class)
                    .addField("currency", String.class, FieldAttribute.REQUIRED);

            schema.create("CategoryPOJO")
                    .addField("id", long.class)
                    .addField("name", String.class, FieldAttribute.REQUIRED);

            // The flat sum, sumCurrency, balance and currency fields are dropped with their values
            // and replaced by MoneyPOJO links.
            schema.get("SmsPOJO")
                    .addField("categoryId", int.class)
                    .removeField("sum")
                    .removeField("sumCurrency")
                    .removeField("balance")
                    .removeField("currency")
                    .addRealmObjectField("balance", moneyPOJO)
                    .addRealmObjectField("sum", moneyPOJO);
            version++;
        }
    }
}
