/*
 * Turns one Prominvest SMS text into a Transaction, or null when the text lacks the needed parts.
 * The pattern tables go to inherited BankSmsParser helpers. The merchant and account tables are
 * empty, and the balance can appear under an upper-case or a mixed-case label.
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
 * Parses Prominvest bank SMS notifications.
 */
public final class ProminvestSmsParser extends BankSmsParser {

	public static final ProminvestSmsParser INSTANCE = new ProminvestSmsParser();

	private static final BankName bank = BankName.PROMINVEST;

	private static final String[] accountPatterns = new String[] { };

	/**
	 * Captures the text between the masked card number and " na sumu".
	 */
	private static final String[] descriptionPatterns = new String[] {	"\\*\\d\\d{4}\\s(.*)\\sna\\ssumu" };

	private static final String[] merchantPatterns = new String[] { };

	/**
	 * Matches an asterisk plus five digits and keeps the last four, so "*51234 " gives 1234.
	 */
	private static final String[] cardPatterns = new String[] { "\\*\\d(\\d{4})\\s" };

	/**
	 * Upper-case and mixed-case spellings of the same label; the sum may start with a minus.
	 */
	private static final String[] balancePatterns = new String[] {
				"DOSTUPNA\\sSUMA\\s*(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
				"Dostupna\\ssuma\\s*(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})" };

	/**
	 * Takes the amount after "sumu", allowing a leading minus and inner spaces.
	 */
	private static final String[] amountPatterns = new String[] {
			"sumu\\s*(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"
	};

	/**
	 * The only credit keyword; the reversal keywords are empty.
	 */
	private static final String[] creditKeywords = new String[] { "Zarahovano" };

	private static final String[] reversalKeywords = new String[] { };
	
	private static final String[] ignorePatterns = new String[] {};

	private ProminvestSmsParser() {}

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

		// The balance's currency is null when no balance was parsed; it goes with the card into
		// the envelope lookup.
		Currency currencyString = sum != null ? sum.getCurrency() : null;
		long envelopeId = findEnvelopeId(card, bank, currencyString, envelopes);
		long accountId = findAccountId(account, accounts);

		// && binds tighter than ||, so a card alone is enough to identify the source, but the
		// amount and the balance must both be parsed.
		return card == null && account == null
				|| amount == null
				|| sum == null ?
						null :
						new Transaction(0L, MessageSource.SMS, trend, amount, sum, null, false, create,
								message, description, envelopeId, accountId, filterId, false, card, merchant, 0.0, account, accountTransfer, bank, 73825, null);
	}

}
