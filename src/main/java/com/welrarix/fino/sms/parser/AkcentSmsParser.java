/*
 * Turns one Akcent SMS text into a Transaction, or null when the text lacks the needed parts.
 * parseMessage passes each pattern table below to an inherited BankSmsParser helper. It then
 * resolves envelope and account ids from the card, the account and the balance currency. The class
 * holds only static pattern tables.
 */
package com.welrarix.fino.sms.parser;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.bank.BankSmsParser;
import com.welrarix.fino.bank2.BankName;

import java.util.List;

/**
 * Parses Akcent bank SMS notifications.
 */
public final class AkcentSmsParser extends BankSmsParser {

	/**
	 * Shared instance; the private constructor stops other copies from being made.
	 */
	public static final AkcentSmsParser INSTANCE = new AkcentSmsParser();

	private static final BankName bank = BankName.AKCENT;

	/**
	 * Captures the contract number digits that follow "na kontrakt N".
	 */
	private static final String[] accountPatterns = new String[] {
		"\\sna\\skontrakt\\sN\\s(\\d+)\\s" };

	/**
	 * The first two capture the leading word before an amount and currency code; the third
	 * captures the text that follows a leading amount and code.
	 */
	private static final String[] descriptionPatterns = new String[] {
		"^(\\w+)\\sAuthorization\\s[\\d\\s\\.\\,]+\\s[A-Z]{3}\\s",
		"^(\\w+)\\s.*?\\s[\\d\\s\\.\\,]+\\s[A-Z]{3}\\s",
		"^[\\d\\,\\.\\s]+[A-Z]{3}\\s(.*?)(:?\\.)?\\s\\[*|\\.|\\,]" };

	private static final String[] merchantPatterns = new String[] {
		"Card=\\d\\*\\*\\d{4}\\sin\\s(.*)Dostupna\\ssuma",
		"^[\\d\\,\\.\\s]+[A-Z]{3}\\s.*?\\s(.*?)[\\*|.|,]" };

	/**
	 * The first takes four digits after Card=d**; the second takes three digits after an asterisk
	 * when a time such as 14:05 follows.
	 */
	private static final String[] cardPatterns = new String[] {
		"\\sCard=\\d\\*\\*(\\d{4})\\s",
		"\\*(\\d{3})\\s\\d\\d:\\d\\d" };

	private static final String[] balancePatterns = new String[] {
		"Dostupna\\ssuma\\s(?<sum>[\\d\\,\\.\\s]+)\\s(?<currency>[A-Z]{3})",
		"\\sBal\\.\\s(?<sum>[\\d\\,\\.\\s]+)(?<currency>[A-Z]{3})" };

	/**
	 * These cover an amount before a code and " at", an amount after the contract number, and an
	 * amount at the start of the message; each one names the groups sum and currency.
	 */
	private static final String[] amountPatterns = new String[] {
		"^.*?\\s(?<sum>[\\d\\s\\.\\,]+)\\s(?<currency>[A-Z]{3})\\sat",
		"\\sna\\skontrakt\\sN\\s\\d+\\s(?<sum>[\\d\\s\\.\\,]+)\\s(?<currency>[A-Z]{3})",
		"^(?<sum>[\\d\\s\\.\\,]+)(?<currency>[A-Z]{3})" };

	private static final String[] creditKeywords = new String[] { "Popovnennia",
		"Zarahuvannia", "Zarakhuvannia" };

	private static final String[] reversalKeywords = new String[] {};
	
	/**
	 * Passed to hasIncome2, whose result is stored as the accountTransfer flag.
	 */
	private static final String[] ignorePatterns = new String[] { "ATM_OK\\sAuthorization",
		"Zniattia hotivky" };  

	private AkcentSmsParser() {}

	@Override
	public Transaction parseMessage(String message, long create, List<CategoryFilter> filters,
			List<Envelope> envelopes, List<Account> accounts) {

		String card = getCardNum2(message, cardPatterns);
		String account = getAccount2(message, accountPatterns);

		Money amount = parseSum(message, amountPatterns, bank);
		Money sum = getBalance2(message, balancePatterns);

		Trend trend = getTrend2(message, creditKeywords, reversalKeywords);

		String merchant = getPlace2(message, merchantPatterns);
		String description = getDetails2(message, descriptionPatterns);

		long filterId = getFilterId(message, filters);

		boolean accountTransfer = hasIncome2(message, ignorePatterns);

		// The currency comes from the parsed balance; it is null when no balance matched, and it
		// narrows the envelope lookup together with the card.
		Currency currencyString = sum != null ? sum.getCurrency() : null;
		long envelopeId = findEnvelopeId(card, bank, currencyString, envelopes);
		long accountId = findAccountId(account, accounts);

		// && binds tighter than ||, so the result is null when neither a card nor an account is
		// found, or when the amount or the balance is missing. A message with account 123 but no
		// card still yields a Transaction.
		return card == null && account == null
				|| amount == null
				|| sum == null ?
						null :
						new Transaction(0L, MessageSource.SMS, trend, amount, sum, null, false, create,
								message, description, envelopeId, accountId, filterId, false, card, merchant, 0.0, account, accountTransfer, bank, 73825, null);
	}

}
