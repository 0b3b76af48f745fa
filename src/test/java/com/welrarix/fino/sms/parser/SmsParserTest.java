package com.welrarix.fino.sms.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.model2.FinoSms;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The dispatcher picks the bank's parser by sender and the parser fills the transaction. */
@RunWith(RobolectricTestRunner.class)
public class SmsParserTest {

    private static Envelope card(long id, String number, BankName bank, Currency currency) {
        return new Envelope(id, 1L, PaymentMethod.CARD, "card", false, 0, 0, currency, number, bank, 0, 0L);
    }

    private static Transaction parse(String sender, String body, Envelope... envelopes) {
        return new SmsParser(new ArrayList<>(), Arrays.asList(envelopes), new ArrayList<>())
                .parseSms(new FinoSms(body, sender, 1000L), false);
    }

    @Test
    public void threeBanksGiveCardAmountBalancePlaceAndTrend() {
        Transaction delta = parse("DELTABANK",
                "Operacia v SILPO na sumu 120.50 UAH za kartkoiu 12**-3456. Zalyshok 1000.00 UAH");
        assertEquals("3456", delta.getCardNumber());
        assertEquals(120.5f, delta.getSum().getAmount(), 0.001f);
        assertEquals(Currency.UAH, delta.getSum().getCurrency());
        assertEquals(1000f, delta.getBalance().getAmount(), 0.001f);
        assertEquals("SILPO", delta.getPlace());
        assertEquals(Trend.DOWN, delta.getTrend());
        assertEquals(BankName.DELTA, delta.getBank());

        // the balance has a space in it
        Transaction oschad = parse("Oschadbank", "Card:1234-5678 Sum: 250.00 UAH M=SILPO Balance=1 200.50 UAH");
        assertEquals("5678", oschad.getCardNumber());
        assertEquals(250f, oschad.getSum().getAmount(), 0.001f);
        assertEquals(1200.5f, oschad.getBalance().getAmount(), 0.001f);
        assertEquals("SILPO", oschad.getPlace());

        Transaction privat = parse("10060", "54.00UAH Kafe Coffee 5*12 12:01 Bal. 1234.56UAH");
        assertEquals("12", privat.getCardNumber());
        assertEquals(54f, privat.getSum().getAmount(), 0.001f);
        assertEquals(1234.56f, privat.getBalance().getAmount(), 0.001f);
        assertEquals("Coffee", privat.getPlace());
        assertEquals("Kafe", privat.getDetails());
    }

    @Test
    public void creditKeywordGivesUpCancelGivesUnknownCashIsFlagged() {
        assertEquals(Trend.UP, parse("DELTABANK",
                "Popovnennya na sumu 500.00 UAH za kartkoiu 12**-3456. Zalyshok 1500.00 UAH").getTrend());
        assertEquals(Trend.UNKNOWN, parse("DELTABANK",
                "VIDMOVLENO Operacia v SILPO na sumu 120.50 UAH za kartkoiu 12**-3456. Zalyshok 1000.00 UAH").getTrend());
        assertEquals(Trend.UNKNOWN, parse("10060", "OTKAZ 54.00UAH Kafe Coffee 5*12 12:01 Bal. 1234.56UAH").getTrend());
        assertTrue(parse("10060", "Zniattia hotivky: 500.00UAH Bankomat 5*12 12:01 Bal. 734.56UAH").hasIncome());
    }

    @Test
    public void textNoPatternFitsGivesNull() {
        assertNull(parse("10060", "Vash kod 1234"));
        assertNull(parse("Somebody", "Lunch 12 UAH?"));
    }

    /** Card numbers match when one contains the other, and only with the same bank and currency. */
    @Test
    public void cardNumberMatchesEnvelope() {
        Envelope uah = card(7, "*3456", BankName.DELTA, Currency.UAH);
        Envelope usd = card(8, "3456", BankName.DELTA, Currency.USD);
        Envelope otherBank = card(9, "3456", BankName.OTP, Currency.UAH);
        String uahSms = "Operacia v ATB na sumu 20.00 UAH za kartkoiu 12**-3456. Zalyshok 250.00 UAH";
        String usdSms = "Operacia v ATB na sumu 20.00 USD za kartkoiu 12**-3456. Zalyshok 250.00 USD";
        assertEquals(7L, parse("DELTABANK", uahSms, otherBank, usd, uah).getEnvelopeId());
        assertEquals(8L, parse("DELTABANK", usdSms, otherBank, uah, usd).getEnvelopeId());
        assertEquals(-1L, parse("DELTABANK", uahSms, otherBank, usd).getEnvelopeId());
    }

    /** A signed credit takes its own amount, not the balance after it; a hyphen in a shop name is not read as the amount. */
    @Test
    public void amountIsReadPastSignsAndHyphenatedNames() {
        Transaction alfa = parse("AlfaBank",
                "Kartka 1234-5678 uspishna operaciya +500.00 UAH 12:30 PRIVAT24. Dostupno: 1500.00 UAH");
        assertEquals(500f, alfa.getSum().getAmount(), 0.001f);
        assertEquals(1500f, alfa.getBalance().getAmount(), 0.001f);
        assertEquals(Trend.UP, alfa.getTrend());
        Transaction coffee = parse("BankVOSTOK", "1234-5678 - COFFEE-HOUSE 99.00UAH(KYIV) Dostupno 500.00UAH");
        assertEquals("5678", coffee.getCardNumber());
        assertEquals(99f, coffee.getSum().getAmount(), 0.001f);
        Transaction shop = parse("BankVOSTOK", "1234-5678 - SHOP 7-ELEVEN 10.00UAH(KYIV) Dostupno 490.00UAH");
        assertEquals(10f, shop.getSum().getAmount(), 0.001f);
    }

    /** A negative balance keeps its sign; an amount keeps its own currency beside a balance in another. */
    @Test
    public void balanceKeepsItsSignAndAmountItsCurrency() {
        Transaction industrial = parse("Industrial", "1234xxx5678 Oplata 150.00 UAH, SILPO. Balans: -20.00 UAH");
        assertEquals(150f, industrial.getSum().getAmount(), 0.001f);
        assertEquals(-20f, industrial.getBalance().getAmount(), 0.001f);
        Transaction tatra = parse("TATRA BANKA", "Your acc. SK1234 has recorded debit of USD 12,50. LB=1 300,00 EUR");
        assertEquals(12.5f, tatra.getSum().getAmount(), 0.001f);
        assertEquals(Currency.USD, tatra.getSum().getCurrency());
        assertEquals(Currency.EUR, tatra.getBalance().getCurrency());
    }
}
