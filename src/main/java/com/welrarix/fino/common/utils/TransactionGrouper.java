/*
 * Builds per-day groups of transactions and adjusts a day's per-currency totals. groupByDay walks
 * a list whose equal day labels are expected to sit next to each other. It closes a Day whenever
 * the label changes and passes each finished Day to an optional callback. applyEnvelopeAdjustments
 * runs over one Day: it adds UP sums, subtracts DOWN sums, and adds UNKNOWN sums that match an
 * earlier DOWN sum in the same envelope.
 */
package com.welrarix.fino.common.utils;

import android.content.Context;

import com.welrarix.fino.common.event.Day;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.RelativeDay;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class TransactionGrouper {


    private TransactionGrouper() {
    }

    public static List<Day> groupByDay(Context context, List<Transaction> list, Function1<? super Day, Unit> onOneDayProcessedCallback) {
        System.currentTimeMillis();

        List<Day> days = new ArrayList<Day>();

        Day day = null;
        int count = list.size();
        // Runs split only where the label changes. Labels [Today, Today, Yesterday] give two Days
        // of 2 and 1 items, while Today items separated by another day form two separate Days. An
        // empty list returns an empty list and never calls the callback.
        for (int i = 0; i < count; ++i) {
            Transaction item = list.get(i);

            String currentDate = RelativeDay.formatRelativeDate(context, item.getDate());

            if (day == null) {
                day = new Day(currentDate);
            }

            day.getItems().add(new Day.TransactionItem(item));

            // Looking one item ahead decides whether the current Day closes here. The last item
            // always closes it.
            if (i + 1 < list.size()) {
                String nextDayDate = RelativeDay.formatRelativeDate(context, list.get(i + 1).getDate());

                if (!Objects.equals(currentDate, nextDayDate)) {
                    days.add(day);
                    if (onOneDayProcessedCallback != null) {
                        onOneDayProcessedCallback.invoke(day);
                    }
                    // The new Day takes the next item's label, and that item is added to it on the
                    // next pass.
                    day = new Day(nextDayDate);
                }
            } else {
                days.add(day);
                if (onOneDayProcessedCallback != null) {
                    onOneDayProcessedCallback.invoke(day);
                }
            }
        }

        return days;
    }


    public static Day applyEnvelopeAdjustments(Day day, List<Envelope> envelopes) {
        List<Day.TransactionItem> items = day.getItems();

        Set<Integer> usedIndices = new HashSet<Integer>();
        int count = items.size();

        for (int i = 0; i < count; ++i) {
            Transaction item = items.get(i).getTransaction();

            Currency currency = item.getSum().getCurrency();
            Trend trend = item.getTrend();
            float sumValue = Math.abs(item.getSum().getAmount());

            // Starts from the Day's current amount for this currency, or 0 when it has none. UP
            // adds the absolute sum and DOWN subtracts it.
            float runningTotal = day.containsCurrency(currency) ? day.getAmount(currency) : 0f;
            if (trend == Trend.UP) {
                runningTotal += sumValue;
            } else if (trend == Trend.DOWN) {
                runningTotal -= sumValue;
            } else if (trend == Trend.UNKNOWN) {
                Envelope envelope = null;
                for (Envelope envelopeCandidate : envelopes) {
                    if (envelopeCandidate.getIdentifier() == item.getEnvelopeId()) {
                        envelope = envelopeCandidate;
                        break;
                    }
                }

                // An UNKNOWN item without a matching envelope is skipped entirely, so no amount is
                // written for it.
                if (envelope == null) {
                    continue;
                }

                // Pair the transaction with an earlier outgoing one of the same amount in the same envelope.
                for (int j = 0; j < items.size(); ++j) {
                    // The scan skips indices already used and tries every other candidate.
                    if (!usedIndices.contains(j)) {
                        if (i != j) {
                            Transaction other = items.get(j).getTransaction();
                            Envelope otherEnvelope = null;
                            for (Envelope envelopeCandidate : envelopes) {
                                if (envelopeCandidate.getIdentifier() == other.getEnvelopeId()) {
                                    otherEnvelope = envelopeCandidate;
                                    break;
                                }
                            }

                            // A partner must share the envelope and both currencies, have trend
                            // DOWN, and have an equal sum within 1e-6.
                            if (otherEnvelope != null &&
                                    otherEnvelope.getIdentifier() == envelope.getIdentifier() &&
                                    other.getBalance().getCurrency() == item.getBalance().getCurrency() &&
                                    other.getSum().getCurrency() == item.getSum().getCurrency() &&
                                    other.getTrend() == Trend.DOWN &&
                                    AmountUtil.amountsEqual(item.getSum().getAmount(), other.getSum().getAmount())) {
                                // Only an earlier partner counts, and a later one leaves the scan
                                // going. Example: DOWN 50 at 10:00 and UNKNOWN 50 at 11:00 in one
                                // envelope, starting from 0. The DOWN step writes -50 and this
                                // step adds 50 back, leaving 0.
                                if (other.getDate() < item.getDate()) {
                                    // Adds the item's signed sum, not the absolute value that the
                                    // UP and DOWN branches use.
                                    runningTotal += item.getSum().getAmount();
                                    // Marking the partner index lets each DOWN item pair with at
                                    // most one UNKNOWN item.
                                    usedIndices.add(j);
                                    break;
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }

            // Also reached by UNKNOWN items that have an envelope but no partner, which store the
            // total unchanged.
            day.putAmount(currency, runningTotal);
        }

        return day;
    }
}
