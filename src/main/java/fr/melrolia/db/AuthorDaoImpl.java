/*
 * Implements the author queries on top of Room: a batched upsert, two paged lists of authors with
 * their quote counts, a blocking lookup by id and an observable lookup with the count. The count
 * queries join authors to quotes on quotes.author_id, so only authors with at least one quote
 * appear in them. Paged results come from LimitOffsetDataSource and observable ones from the
 * database's invalidation tracker, and both re-run when authors or quotes change. Rows are mapped
 * by column name through CursorUtil, so the column order of authors.* does not matter.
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

import fr.melrolia.model.Author;
import fr.melrolia.model.AuthorWithQuoteCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorDaoImpl implements AuthorDao {
  // Every query, transaction and thread check goes through this database.
  private final RoomDatabase db;

  // Built once per DAO and reused by each insertAll; it compiles the statement from createQuery
  // and fills it through bind for every author.
  private final EntityInsertionAdapter<Author> insertionAdapter;

  public AuthorDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Author>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert with an existing id into a replacement of that row, so
        // inserting the same author list again updates it instead of failing.
        return "INSERT OR REPLACE INTO `authors` (`id`,`screen_name`,`firstname`,`lastname`,`image_url`,`description`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Author value) {
        // Parameter numbers follow the column list in createQuery, from 1 for id to 6 for
        // description.
        stmt.bindLong(1, value.getId());
        // A null screen name is bound as NULL; screen_name is NOT NULL with no default, so SQLite
        // aborts the insert instead of storing the author.
        if (value.getScreenName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScreenName());
        }
        // firstname, lastname, image_url and description are nullable columns, so null fields are
        // stored as NULL.
        if (value.getFirstname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastname());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
      }
    };
    // The delete-all statement is built but not kept.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM authors";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Author> authors) {
    // Blocking write, refused on the main thread. All authors go in one transaction, so a failure
    // on any row, such as a null screen name, rolls back the whole list; an empty list commits
    // nothing.
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      insertionAdapter.insert(authors);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, AuthorWithQuoteCount> getAuthorsWithQuoteCount() {
    // The inner join drops authors with no quotes, and COUNT(quotes.id) counts the joined rows per
    // author: an author with three quotes yields one row with quote_count 3. Rows are sorted by
    // screen_name.
    final String _sql = "SELECT authors.*, COUNT(quotes.id) AS quote_count FROM authors INNER JOIN quotes ON quotes.author_id = authors.id GROUP BY authors.id ORDER BY authors.screen_name ASC";
    // Acquired once with no arguments and shared by every data source this factory creates, so
    // each refresh after an invalidation reuses the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, AuthorWithQuoteCount>() {
      @Override
      public LimitOffsetDataSource<AuthorWithQuoteCount> create() {
        // LimitOffsetDataSource loads pages of the query with LIMIT and OFFSET. The table names
        // make it invalidate when authors or quotes change, after which the factory is asked for a
        // fresh source.
        return new LimitOffsetDataSource<AuthorWithQuoteCount>(db, _statement, false, "authors","quotes") {
          @Override
          protected List<AuthorWithQuoteCount> convertRows(Cursor cursor) {
            // Column positions are looked up by name on each page; a missing column throws instead
            // of filling the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
            final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(cursor, "firstname");
            final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(cursor, "lastname");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(cursor, "quote_count");
            // Sized from the cursor's row count, so the list holds exactly one page.
            final List<AuthorWithQuoteCount> _result = new ArrayList<AuthorWithQuoteCount>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Author _tmpAuthor;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfQuoteCount);
              // The embedded Author is left null only when all six of its columns are NULL; id is
              // the NOT NULL primary key and the join is inner, so rows from this query always
              // build an Author.
              if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfScreenName) && cursor.isNull(_cursorIndexOfFirstname) && cursor.isNull(_cursorIndexOfLastname) && cursor.isNull(_cursorIndexOfImageUrl) && cursor.isNull(_cursorIndexOfDescription)) {
                _tmpAuthor = null;
              } else {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final String _tmpScreenName;
                _tmpScreenName = cursor.getString(_cursorIndexOfScreenName);
                final String _tmpFirstname;
                _tmpFirstname = cursor.getString(_cursorIndexOfFirstname);
                final String _tmpLastname;
                _tmpLastname = cursor.getString(_cursorIndexOfLastname);
                final String _tmpImageUrl;
                _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                _tmpAuthor = new Author(_tmpId,_tmpScreenName,_tmpFirstname,_tmpLastname,_tmpImageUrl,_tmpDescription);
              }
              final AuthorWithQuoteCount _item;
              _item = new AuthorWithQuoteCount(_tmpAuthor,_tmp);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, AuthorWithQuoteCount> searchAuthorsWithQuoteCount(final String pattern) {
    // Same query as getAuthorsWithQuoteCount, filtered by LIKE on screen_name before grouping, so
    // the count is still the author's total number of quotes. The caller supplies any wildcards:
    // "an%" matches names starting with "an", and SQLite's default LIKE ignores ASCII case.
    final String _sql = "SELECT authors.*, COUNT(quotes.id) AS quote_count FROM authors INNER JOIN quotes ON quotes.author_id = authors.id WHERE authors.screen_name LIKE ? GROUP BY authors.id ORDER BY authors.screen_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern is bound as NULL; LIKE NULL is never true, so every page is empty.
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    return new DataSource.Factory<Integer, AuthorWithQuoteCount>() {
      @Override
      public LimitOffsetDataSource<AuthorWithQuoteCount> create() {
        // The pattern was bound when the factory was made, so every source it creates searches the
        // same text; a new search needs a new factory.
        return new LimitOffsetDataSource<AuthorWithQuoteCount>(db, _statement, false, "authors","quotes") {
          @Override
          protected List<AuthorWithQuoteCount> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
            final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(cursor, "firstname");
            final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(cursor, "lastname");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(cursor, "quote_count");
            final List<AuthorWithQuoteCount> _result = new ArrayList<AuthorWithQuoteCount>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Author _tmpAuthor;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfQuoteCount);
              // As in the unfiltered list, rows of this inner join always carry a non-null id, so
              // the all-NULL branch does not apply to them.
              if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfScreenName) && cursor.isNull(_cursorIndexOfFirstname) && cursor.isNull(_cursorIndexOfLastname) && cursor.isNull(_cursorIndexOfImageUrl) && cursor.isNull(_cursorIndexOfDescription)) {
                _tmpAuthor = null;
              } else {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final String _tmpScreenName;
                _tmpScreenName = cursor.getString(_cursorIndexOfScreenName);
                final String _tmpFirstname;
                _tmpFirstname = cursor.getString(_cursorIndexOfFirstname);
                final String _tmpLastname;
                _tmpLastname = cursor.getString(_cursorIndexOfLastname);
                final String _tmpImageUrl;
                _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                _tmpAuthor = new Author(_tmpId,_tmpScreenName,_tmpFirstname,_tmpLastname,_tmpImageUrl,_tmpDescription);
              }
              final AuthorWithQuoteCount _item;
              _item = new AuthorWithQuoteCount(_tmpAuthor,_tmp);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Author getAuthorById(final long id) {
    // id is the primary key, so at most one row matches.
    final String _sql = "SELECT * FROM authors WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs synchronously, so it is refused on the main thread.
    db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final Author _result;
      // An id with no row gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpScreenName;
        _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
        final String _tmpFirstname;
        _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        final String _tmpLastname;
        _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result = new Author(_tmpId,_tmpScreenName,_tmpFirstname,_tmpLastname,_tmpImageUrl,_tmpDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both given back in finally, whether mapping
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<AuthorWithQuoteCount> getAuthorWithQuoteCountById(final long id) {
    // Grouping by authors.id means an unknown id, or an author with no quotes, produces no row at
    // all, so the LiveData holds null in those cases.
    final String _sql = "SELECT authors.*, COUNT(quotes.id) AS quote_count FROM authors INNER JOIN quotes ON quotes.author_id = authors.id WHERE authors.id = ? GROUP BY authors.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The LiveData re-runs call() whenever authors or quotes change, so the single bound statement
    // is queried many times over its life.
    return db.getInvalidationTracker().createLiveData(new String[] {"authors","quotes"}, false, new Callable<AuthorWithQuoteCount>() {
      @Override
      public AuthorWithQuoteCount call() throws Exception {
        // Unlike getAuthorById there is no main-thread assertion; the tracker runs this Callable
        // off the main thread.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_count");
          final AuthorWithQuoteCount _result;
          // Zero rows (unknown id or an author without quotes) give null.
          if(_cursor.moveToFirst()) {
            final Author _tmpAuthor;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfQuoteCount);
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfScreenName) && _cursor.isNull(_cursorIndexOfFirstname) && _cursor.isNull(_cursorIndexOfLastname) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfDescription)) {
              _tmpAuthor = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpScreenName;
              _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
              final String _tmpFirstname;
              _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
              final String _tmpLastname;
              _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpAuthor = new Author(_tmpId,_tmpScreenName,_tmpFirstname,_tmpLastname,_tmpImageUrl,_tmpDescription);
            }
            _result = new AuthorWithQuoteCount(_tmpAuthor,_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must survive for later re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is finalized, because the LiveData may
        // re-run it at any time until then.
        _statement.release();
      }
    });
  }
}
