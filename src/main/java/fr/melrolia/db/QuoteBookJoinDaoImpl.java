/*
 * Stores quote-to-book links in quote_book_join. The constructor builds one insertion adapter, and
 * insert uses it to write a single link inside its own transaction.
 */
package fr.melrolia.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.melrolia.model.QuoteBookJoin;

public final class QuoteBookJoinDaoImpl implements QuoteBookJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuoteBookJoin> __insertionAdapterOfQuoteBookJoin;

  public QuoteBookJoinDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuoteBookJoin = new EntityInsertionAdapter<QuoteBookJoin>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a link that would break a table constraint is skipped silently instead
        // of raising an error.
        return "INSERT OR IGNORE INTO `quote_book_join` (`quote_id`,`book_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuoteBookJoin value) {
        // The quote id fills the first placeholder and the book id the second, matching the column
        // list.
        stmt.bindLong(1, value.getQuoteId());
        stmt.bindLong(2, value.getBookId());
      }
    };
    // Delete-all statement; not used by this DAO's methods
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quote_book_join";
        return _query;
      }
    };
  }

  @Override
  public void insert(QuoteBookJoin join) {
    // Refused inside a suspending transaction. The link is committed only if
    // setTransactionSuccessful is reached before endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuoteBookJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
