/*
 * Turns one ProCredit SMS text into a Transaction, or null when the text lacks the needed parts.
 * The patterns cover two forms. One is an uppercase form with *DEBIT or *CREDIT markers and
 * *BALANCE. The other is a mixed-case form with Credit:, Debit:, Reversal: and Balance: labels.
 * Description patterns are empty.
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
 * Parses ProCredit bank SMS notifications.
 */
public final class ProcreditSmsParser extends BankSmsParser {

	public static final ProcreditSmsParser INSTANCE = new ProcreditSmsParser();

	private static final BankName bank = BankName.PROCREDIT;

	private static final String[] accountPatterns = new String[] { };

	private static final String[] descriptionPatterns = new String[] { };

	/**
	 * Captures the text after the amount and currency, up to " *BALANCE".
	 */
	private static final String[] merchantPatterns = new String[] {
			"\\s[\\d\\,\\.\\s]+\\s*[A-Z]{3}\\s*(.*)\\s\\*BALANCE", };

	/**
	 * Takes the four digits that follow an asterisk.
	 */
	private static final String[] cardPatterns = new String[] { "\\*(\\d{4})" };

	/**
	 * The balance follows *BALANCE directly or follows " Balance: "; only the first form allows
	 * spaces inside the sum.
	 */
	private static final String[] balancePatterns = new String[] {
			"\\*BALANCE(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
			"\\sBalance:\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})"
	};

	/**
	 * The empty alternative lets a bare asterisk come right before the sum; the HOLD form needs a
	 * comma after the currency code.
	 */
	private static final String[] amountPatterns = new String[] {
			"\\*(?:DEBIT|CREDIT|ZABLOKOVANO|)\\s*(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})\\s",
			"\\sHOLD\\s*(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3}),",
			"\\s(?:Credit|Debit|Reversal|):\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})"
	};

	/**
	 * The lookbehind stops the CREDIT inside PROCREDIT from matching.
	 */
	private static final String[] creditKeywords = new String[] { "(?<!PRO)CREDIT", "Credit:" };

	/**
	 * Reversal label from the mixed-case form.
	 */
	private static final String[] reversalKeywords = new String[] { "Reversal" };
	
	private static final String[] ignorePatterns = new String[] {};

	private ProcreditSmsParser() {}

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

		// The balance currency is null when no balance was parsed, and it narrows the envelope
		// lookup.
		Currency currencyString = sum != null ? sum.getCurrency() : null;
		long envelopeId = findEnvelopeId(card, bank, currencyString, envelopes);
		long accountId = findAccountId(account, accounts);

		// Returns null unless a card or an account was found and both the amount and the balance
		// were parsed.
		return card == null && account == null
				|| amount == null
				|| sum == null ?
						null :
						new Transaction(0L, MessageSource.SMS, trend, amount, sum, null, false, create,
								message, description, envelopeId, accountId, filterId, false, card, merchant, 0.0, account, accountTransfer, bank, 73825, null);
	}

}
