/*
 * Writes every transaction from TransactionRepository to transactions.csv in the public Downloads
 * directory: one header row, then one row per transaction. Columns are separated by tab characters
 * despite the .csv name. Only a failure to create or open the file escapes, rethrown unchecked.
 * Write errors become a returned status string, and the finally block flushes and closes the file
 * and can replace that string.
 */
package com.welrarix.fino.di;

import android.content.Context;
import android.os.Environment;

import com.welrarix.fino.data.transaction.Address2;
import com.welrarix.fino.data.transaction.Transaction;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class TransactionCsvExporter {
    public final String exportTransactionsToCsv(Context context) {
        // All transactions are fetched before the file is touched.
        Iterable<Transaction> transactions = RepositoryProvider.INSTANCE.provideTransactionRepository(context)
                .getAllTransactions();

        File csvFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "transactions.csv");

        FileWriter writer;
        try {
            // The boolean result is ignored. An existing file is reused, and the FileWriter opened
            // without append mode truncates it.
            csvFile.createNewFile();
            writer = new FileWriter(csvFile);
        } catch (IOException e) {
            // rethrowUnchecked never returns. The throw keyword tells the compiler this path ends,
            // so writer is definitely assigned below.
            throw rethrowUnchecked(e);
        }

        try {
            // Twenty-one column names, in the same order as the appends in the loop. A column
            // added or moved must change both places together.
            writer.append("type\ttrend\tsum_amount\tsum_currency\tbalance_amount\tbalance_currency\taddress\tisHidden\tdate\tbody\tdetails\tenvelopeId\taccountId\tcategoryId\tisAddedToCategoryManually\tcardNumber\tplace\trate\taccountNumber\thasIncome\tbank");
            writer.append('\n');

            for (Transaction transaction : transactions) {
                // A null address, like any null String passed to Writer.append, is written as the
                // text "null".
                Address2 address = transaction.getAddress();
                // A null type, trend, sum, balance, currency or bank throws NullPointerException.
                // The catch below handles it, and rows already written stay in the file.
                writer.append(transaction.getType().name())
                        .append("\t")
                        .append(transaction.getTrend().name())
                        .append("\t")
                        .append(String.valueOf(transaction.getSum().getAmount()))
                        .append("\t")
                        .append(transaction.getSum().getCurrency().name())
                        .append("\t")
                        .append(String.valueOf(transaction.getBalance().getAmount()))
                        .append("\t")
                        .append(transaction.getBalance().getCurrency().name())
                        .append("\t")
                        .append(address != null ? address.getAddress() : null)
                        .append("\t")
                        .append(String.valueOf(transaction.isHidden()))
                        .append("\t")
                        .append(String.valueOf(transaction.getDate()))
                        .append("\t")
                        .append(transaction.getBody())
                        .append("\t")
                        .append(transaction.getDetails())
                        .append("\t")
                        .append(String.valueOf(transaction.getEnvelopeId()))
                        .append("\t")
                        .append(String.valueOf(transaction.getAccountId()))
                        .append("\t")
                        .append(String.valueOf(transaction.getCategoryId()))
                        .append("\t")
                        .append(String.valueOf(transaction.isAddedToCategoryManually()))
                        .append("\t")
                        .append(transaction.getCardNumber())
                        .append("\t")
                        .append(transaction.getPlace())
                        .append("\t")
                        .append(String.valueOf(transaction.getRate()))
                        .append("\t")
                        .append(transaction.getAccountNumber())
                        .append("\t")
                        .append(String.valueOf(transaction.hasIncome()))
                        .append("\t")
                        .append(transaction.getBank().name())
                        .append("\n");
            }

            // This string is what the caller gets unless closing in the finally block fails.
            return "Write CSV successfully!";
        } catch (Exception e) {
            // Catches any Exception, not just IOException, so a bad transaction ends the export
            // with an error string instead of a crash.
            e.printStackTrace();
            return "Writing CSV error!";
        } finally {
            try {
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A return inside finally replaces whatever the try or catch returned, so a close
                // failure reports over a success message.
                return "Flushing/closing error!";
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original IOException is thrown unchanged
        // even though callers declare no throws clause.
        throw (T) thrown;
    }
}
