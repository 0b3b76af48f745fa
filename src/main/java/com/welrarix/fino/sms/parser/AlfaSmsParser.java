/*
 * Turns one Alfa SMS text into a Transaction, or null when the text lacks the needed parts. Every
 * pattern table is passed to an inherited BankSmsParser helper. The balance's currency then
 * selects the envelope together with the card. The account table is empty, so only card patterns
 * can identify the source.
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
 * Parses Alfa bank SMS notifications.
 */
public final class AlfaSmsParser extends BankSmsParser {

	public static final AlfaSmsParser INSTANCE = new AlfaSmsParser();

	private static final BankName bank = BankName.ALFA;

	private static final String[] accountPatterns = new String[] { };

	/**
	 * Captures the text between the masked card number and the amount with its currency code.
	 */
	private static final String[] descriptionPatterns =  new String[] { "Kartka\\s\\d{4}-\\d{4}\\s(.*?)\\s[\\d\\,\\.\\s]+\\s*[A-Z]{3}" };

	/**
	 * Captures the text after a time such as 09:41, up to one character before " Dostupno".
	 */
	private static final String[] merchantPatterns = new String[] { "\\d\\d:\\d\\d\\s(.*).\\sDostupno" };

	/**
	 * Both capture the last four card digits, from the forms Kartka 1234-5678 or Kartka
	 * 1234***5678.
	 */
	private static final String[] cardPatterns = new String[] { "Kartka\\s\\d{4}-(\\d{4})", "Kartka\\s\\d{4}\\*\\*\\*(\\d{4})\\s" };

	private static final String[] balancePatterns = new String[] { "Dostupno:\\s*(?<sum>[\\-]{0,1}[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})" };

	/**
	 * Each entry keys on the word just before the amount. The sum may carry a leading minus (first
	 * entry) or a sign (last entry) and may contain inner spaces, as in "1 250.00 UAH".
	 */
	private static final String[] amountPatterns = new String[] {
			"ya\\s(?<sum>[\\-]{0,1}[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
			"problema\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
			"koshtiv\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
			"(?:viplata|vyplata).*?\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
			"uspishna operaciya\\s(?<sum>[-+]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"
	};

	/**
	 * The second entry is in regex syntax and matches "uspishna operaciya +" when a digit follows.
	 */
	private static final String[] creditKeywords = new String[] { "popovnennya", "uspishna operaciya \\+\\d", "viplata cashbacku" };

	/**
	 * Phrases for declined operations, passed to getTrend2 as reversal keywords.
	 */
	private static final String[] reversalKeywords = new String[] { "tehnichna problema", "nedostatn'o koshtiv" };

	private static final String[] ignorePatterns = new String[] {};

	private AlfaSmsParser() {}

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
