/*
 * Reads and writes the books table through a RoomDatabase. Books go in through one insertion
 * adapter, built in the constructor and reused by insertBooks inside a single transaction. Two
 * paged lists, all books and a name search, join books to authors and quote links and pair each
 * Book with its author's screen name. A single book is observed as LiveData with its author name
 * and a count of its quotes. All three reads repeat the same column-by-column mapping into Book,
 * so a change to the books columns must be made in each mapper and in the insert binding.
 */
package fr.melrolia.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.melrolia.model.Book;
import fr.melrolia.model.BookWithAuthorName;
import fr.melrolia.model.BookWithQuoteCountAndAuthorName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookDaoImpl implements BookDao {
  /**
   * Every query, transaction and invalidation-tracker call in this class goes through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert, so its SQL and its bind order must always stay
   * in step.
   */
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  public BookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The five ? placeholders are filled by position in bind, so the column order in the SQL and
    // the index numbers in bind must match.
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a book clashing with an existing row on a unique or primary key
        // overwrites that row instead of failing the batch.
        return "INSERT OR REPLACE INTO `books` (`id`,`author_id`,`name`,`image_url`,`lang_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        stmt.bindLong(1, value.getId());
        // author_id, name and image_url may be null and are bound as SQL NULL, while id and
        // lang_id are always bound as numbers.
        if (value.getAuthorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAuthorId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        stmt.bindLong(5, value.getLangId());
      }
    };
    // Delete-all statement; not used by this DAO's methods
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM books";
        return _query;
      }
    };
  }

  /**
   * Returns a factory rather than data: each DataSource it creates runs the query page by page.
   * The query object is acquired once here and shared by every source the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, BookWithAuthorName> getBooksWithAuthor() {
    // The inner join on quote_book_join keeps only books linked to at least one quote. GROUP BY
    // books.id folds the several join rows of such a book into one. The inner join on authors also
    // drops books whose author_id is null or has no matching author. Book id 1 is always left out.
    final String _sql = "SELECT books.*, authors.screen_name AS author_screen_name FROM books INNER JOIN authors ON authors.id = books.author_id INNER JOIN quote_book_join ON quote_book_join.book_id = books.id WHERE books.id <> 1 GROUP BY books.id ORDER BY books.name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, BookWithAuthorName>() {
      @Override
      public LimitOffsetDataSource<BookWithAuthorName> create() {
        // The three table names are watched, so any write to books, authors or quote_book_join
        // invalidates the source and the pager builds a fresh one from this factory.
        return new LimitOffsetDataSource<BookWithAuthorName>(__db, _statement, false, "books","authors","quote_book_join") {
          @Override
          protected List<BookWithAuthorName> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page and reused for every row.
            // getColumnIndexOrThrow fails at once if the query stops returning one of these
            // columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
            final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
            // The list is presized to the cursor's row count, and rows are added in cursor order,
            // so it keeps the ORDER BY books.name sequence.
            final List<BookWithAuthorName> _result = new ArrayList<BookWithAuthorName>(cursor.getCount());
            while(cursor.moveToNext()) {
              final BookWithAuthorName _item;
              final String _tmpAuthorScreenName;
              _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
              final Book _tmpBook;
              // A Book is built unless all five books columns are NULL. In that case the item
              // holds a null book but still carries the screen name.
              if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfImageUrl) && cursor.isNull(_cursorIndexOfLangId))) {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final Long _tmpAuthorId;
                // author_id is checked with isNull so that a NULL column becomes a null Long
                // instead of 0.
                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                }
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                final String _tmpImageUrl;
                _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                final int _tmpLangId;
                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                _tmpBook = new Book(_tmpId,_tmpAuthorId,_tmpName,_tmpImageUrl,_tmpLangId);
              } else  {
                _tmpBook = null;
              }
              _item = new BookWithAuthorName(_tmpBook,_tmpAuthorScreenName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void insertBooks(List<Book> books) {
    // Throws if called inside a suspending transaction. The whole list is then written in one
    // transaction, so if any insert throws, endTransaction runs without the success flag and
    // nothing is kept. For example, inserting 3 books where the second fails leaves the table
    // unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same joins, filters and order as getBooksWithAuthor, narrowed by books.name LIKE the
   * given pattern. The string is bound as it is, so the caller supplies any wildcards: "%war%"
   * matches names containing war. A null name binds NULL, which matches no row and gives an empty
   * list.
   */
  @Override
  public DataSource.Factory<Integer, BookWithAuthorName> searchBooks(String name) {
    final String _sql = "SELECT books.*, authors.screen_name AS author_screen_name FROM books INNER JOIN authors ON authors.id = books.author_id INNER JOIN quote_book_join ON quote_book_join.book_id = books.id WHERE books.id <> 1 AND books.name LIKE ? GROUP BY books.id ORDER BY books.name ASC";
    // There is one bind argument, for the LIKE placeholder. It is bound once here, before any
    // DataSource exists, so every source from this factory searches the same pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return new DataSource.Factory<Integer, BookWithAuthorName>() {
      @Override
      public LimitOffsetDataSource<BookWithAuthorName> create() {
        return new LimitOffsetDataSource<BookWithAuthorName>(__db, _statement, false, "books","authors","quote_book_join") {
          @Override
          protected List<BookWithAuthorName> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
            final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
            final List<BookWithAuthorName> _result = new ArrayList<BookWithAuthorName>(cursor.getCount());
            while(cursor.moveToNext()) {
              final BookWithAuthorName _item;
              final String _tmpAuthorScreenName;
              _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
              final Book _tmpBook;
              // Mapped exactly as in getBooksWithAuthor, and the two mappers must be kept in step.
              if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfImageUrl) && cursor.isNull(_cursorIndexOfLangId))) {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final Long _tmpAuthorId;
                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                }
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                final String _tmpImageUrl;
                _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                final int _tmpLangId;
                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                _tmpBook = new Book(_tmpId,_tmpAuthorId,_tmpName,_tmpImageUrl,_tmpLangId);
              } else  {
                _tmpBook = null;
              }
              _item = new BookWithAuthorName(_tmpBook,_tmpAuthorScreenName);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Emits the book with this id together with its author's screen name and its quote count, and
   * re-queries whenever a watched table changes. It emits null when no row matches.
   */
  @Override
  public LiveData<BookWithQuoteCountAndAuthorName> observeBookWithQuoteCount(long bookId) {
    // The LEFT OUTER joins keep a book that has no quote links, and COUNT(quotes.id) skips the
    // NULLs such rows produce, so that book gets 0. A book with three link rows, two of which
    // point at existing quotes, gets quote_count 2. Because the join on authors is INNER, a book
    // without a matching author returns no row.
    final String _sql = "SELECT books.*, COUNT(quotes.id) AS quote_count, authors.screen_name AS author_name FROM books LEFT OUTER JOIN quote_book_join ON books.id = quote_book_join.book_id LEFT OUTER JOIN quotes ON quotes.id = quote_book_join.quote_id INNER JOIN authors ON authors.id = books.author_id WHERE books.id = ? GROUP BY books.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, bookId);
    // A write to any of books, quote_book_join, quotes or authors makes the tracker rerun call,
    // since all four tables feed the result.
    return __db.getInvalidationTracker().createLiveData(new String[] {"books",
        "quote_book_join",
        "quotes",
        "authors"}, false, new Callable<BookWithQuoteCountAndAuthorName>() {
      @Override
      public BookWithQuoteCountAndAuthorName call() throws Exception {
        // Runs on each refresh. The cursor is closed in finally even if the mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
          final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_count");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final BookWithQuoteCountAndAuthorName _result;
          // GROUP BY books.id combined with an equality filter on id gives at most one row, so
          // only the first row is read.
          if(_cursor.moveToFirst()) {
            final int _tmpQuoteCount;
            _tmpQuoteCount = _cursor.getInt(_cursorIndexOfQuoteCount);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final Book _tmpBook;
            // Follows the same null-book rule as the paged mappers: the book is null only if all
            // five columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfLangId))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final Long _tmpAuthorId;
              if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpAuthorId = null;
              } else {
                _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
              }
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              final int _tmpLangId;
              _tmpLangId = _cursor.getInt(_cursorIndexOfLangId);
              _tmpBook = new Book(_tmpId,_tmpAuthorId,_tmpName,_tmpImageUrl,_tmpLangId);
            } else  {
              _tmpBook = null;
            }
            _result = new BookWithQuoteCountAndAuthorName(_tmpBook,_tmpAuthorName,_tmpQuoteCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused by every rerun of call, so it is released only when this callable is
      // garbage collected rather than after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
