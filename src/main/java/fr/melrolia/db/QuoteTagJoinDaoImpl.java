/*
 * Stores quote-to-tag links in quote_tag_join. One insertion adapter is built in the constructor,
 * and insert uses it to write a single link inside its own transaction.
 */
package fr.melrolia.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.melrolia.model.QuoteTagJoin;

public final class QuoteTagJoinDaoImpl implements QuoteTagJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuoteTagJoin> __insertionAdapterOfQuoteTagJoin;

  public QuoteTagJoinDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuoteTagJoin = new EntityInsertionAdapter<QuoteTagJoin>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a table constraint is dropped without error, so
        // the call still succeeds.
        return "INSERT OR IGNORE INTO `quote_tag_join` (`quote_id`,`tag_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuoteTagJoin value) {
        // The quote id is bound to the first placeholder and the tag id to the second, following
        // the column list order.
        stmt.bindLong(1, value.getQuoteId());
        stmt.bindLong(2, value.getTagId());
      }
    };
    // Delete-all statement; not used by this DAO's methods
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quote_tag_join";
        return _query;
      }
    };
  }

  @Override
  public void insert(QuoteTagJoin join) {
    // Refused inside a suspending transaction. If the insert throws, endTransaction runs without
    // the success flag and nothing is committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuoteTagJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
