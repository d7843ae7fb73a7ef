/*
 * Maps rows of the quotes table, alone or joined with authors and the book and tag link tables, to
 * Quote and QuoteWithAuthorName objects for the Room database passed to the constructor. Writes
 * use a bulk insert adapter or a shared update statement, each wrapped in a transaction on that
 * database. Single reads wrap one cursor query either in an RxJava Flowable that re-runs when the
 * quotes table changes, or in a Maybe that runs once per subscription. Each list method binds its
 * arguments, if any, once into a RoomSQLiteQuery and returns a Paging DataSource.Factory whose
 * data sources page through that same query. All readers look columns up by name and turn the
 * stored is_favorite integer back into a boolean with != 0.
 */
package fr.melrolia.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import fr.melrolia.model.Quote;
import fr.melrolia.model.QuoteWithAuthorName;

import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * Every method works against the one RoomDatabase given at construction. The insert and update
 * statement holders are built once in the constructor and reused, while each read method acquires
 * a fresh RoomSQLiteQuery per call and binds its arguments into it before returning.
 */
public final class QuoteDaoImpl implements QuoteDao {
    /**
     * Shared by every method and inner class: it runs the transactions, executes the queries, and
     * supplies the table invalidation that the Flowable and paging results observe.
     */
    private final RoomDatabase database;

    /**
     * Built once; its insert(list) runs the INSERT OR REPLACE from createQuery() and calls bind()
     * once for each Quote in the list.
     */
    private final EntityInsertionAdapter<Quote> quoteInsertionAdapter;

    /**
     * Reused across setFavorite calls through acquire() and release(), so the UPDATE is compiled
     * once instead of on every call.
     */
    private final SharedSQLiteStatement favoriteUpdateStatement;

    /**
     * Only creates statement holders here; nothing is read from or written to the database until a
     * DAO method is called.
     */
    public QuoteDaoImpl(RoomDatabase database) {
        this.database = database;
        this.quoteInsertionAdapter = new EntityInsertionAdapter<Quote>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a duplicate id overwrite the stored row instead of failing:
                // inserting a quote with id 5 twice leaves one row holding the second quote's
                // values. The five placeholders are filled by bind() in exactly this column order.
                return "INSERT OR REPLACE INTO `quotes` (`id`,`author_id`,`quote`,`is_favorite`,`lang_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Quote entity) {
                // SQLite placeholders are 1-based, so slot 1 is id, slot 2 author_id, slot 3
                // quote, slot 4 is_favorite and slot 5 lang_id, matching the column list in
                // createQuery().
                stmt.bindLong(1, entity.getId());
                // Author id and quote text may be null and then take the bindNull branch. Id and lang_id
                // are bound on every path.
                if (entity.getAuthorId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.getAuthorId());
                }
                if (entity.getQuote() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getQuote());
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; every reader
                // in this class converts back with != 0, and getFavoriteQuotes filters on
                // is_favorite = 1.
                _tmp = entity.isFavorite() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, entity.getLangId());
            }
        };
        // Holds the UPDATE for setFavorite. The first placeholder is the flag and the second the
        // id, and setFavorite binds them in that order; swapping the binds would update the wrong
        // row.
        this.favoriteUpdateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE quotes SET is_favorite = ? WHERE id = ?";
                return _query;
            }
        };
        // Registered with the database but never kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM quotes";
                return _query;
            }
        };
    }

    @Override
    public void insertQuotes(List<Quote> quotes) {
        // beginTransaction() is called before the try, so endTransaction() in finally is reached only once it has returned.
        // setTransactionSuccessful() runs only when insert() finishes without throwing, and endTransaction() on both paths.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All quotes in the list go through one transaction, so a failure on, say, the third
            // quote rolls back the first two as well. An empty list reaches
            // setTransactionSuccessful with no rows written.
            this.quoteInsertionAdapter.insert(quotes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void setFavorite(long id, boolean isFavorite) {
        this.database.assertNotSuspendingTransaction();
        // One statement object is taken per call and handed back through release() in the finally block,
        // even when executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = this.favoriteUpdateStatement.acquire();
        final int _tmp;
        // Example: setFavorite(42, true) binds 1 into slot 1 and 42 into slot 2, giving UPDATE
        // quotes SET is_favorite = 1 WHERE id = 42.
        _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        _stmt.bindLong(2, id);
        // The statement is bound before the transaction opens; binding only fills placeholders and
        // touches no table.
        this.database.beginTransaction();
        try {
            // The count of changed rows is returned here and dropped, so an id with no matching
            // row changes nothing and raises no error. The write to quotes is what makes Room
            // re-run getQuoteById Flowables and invalidate the paged lists.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.favoriteUpdateStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<Quote> getQuoteById(long id) {
        // Only the first row is read through moveToFirst, so this yields at most one Quote even if
        // several rows shared the id.
        final String _sql = "SELECT * FROM quotes WHERE id = ?";
        // The id is bound here, once, outside the callable, so every re-run of call() reuses the
        // same bound value without rebinding it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // createFlowable schedules call() on Room's query executor and runs it again whenever Room
        // reports a write to the quotes table, for instance from setFavorite or insertQuotes,
        // emitting the freshly read Quote. Writes to other tables do not trigger a re-run, since
        // only quotes is listed here.
        return RxRoom.createFlowable(this.database, new String[] {"quotes"}, new Callable<Quote>() {
            @Override
            public Quote call() throws Exception {
                // false tells DBUtil not to copy the cursor into memory first, and null passes no
                // cancellation signal; the cursor is closed in the finally block below.
                final Cursor _cursor = DBUtil.query(QuoteDaoImpl.this.database, _statement, false, null);
                try {
                    // Indices are looked up by name, so the column order of SELECT * does not
                    // matter. If a column were missing, getColumnIndexOrThrow would throw out of
                    // call(), and the finally block would still close the cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
                    final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
                    final Quote _result;
                    // An unknown id gives an empty cursor, moveToFirst returns false and _result
                    // stays null. RxJava 2 carries no null items, so createFlowable emits nothing
                    // for that run rather than a null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpAuthorId;
                        // author_id may be NULL, so isNull is checked first and a missing author
                        // becomes a null Long rather than a number.
                        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                            _tmpAuthorId = null;
                        } else {
                            _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
                        }
                        final String _tmpQuote;
                        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        // Any nonzero stored value counts as a favorite: 1 gives true and 0 gives
                        // false.
                        _tmpIsFavorite = _tmp != 0;
                        final int _tmpLangId;
                        _tmpLangId = _cursor.getInt(_cursorIndexOfLangId);
                        // The values are passed by position; id and author id are both
                        // long-valued, so swapping them here would compile and silently mix the
                        // two fields.
                        _result = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // finalize() is the only place release() is called on the shared statement. It therefore
            // runs when this callable is collected, never at the end of a single call().
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Quote> getRandomQuote() {
        // ORDER BY RANDOM() sorts rows by a fresh random key on every run and LIMIT 1 keeps the
        // first, so each run can return a different quote; on an empty table no row comes back.
        final String _sql = "SELECT * FROM quotes ORDER BY RANDOM() LIMIT 1";
        // Zero arguments are declared, since this SQL has no placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Maybe.fromCallable runs call() once per subscription and does not watch any table. A
        // null result makes the Maybe complete empty instead of emitting, and subscribing again
        // runs the query again and may pick another row.
        return Maybe.fromCallable(new Callable<Quote>() {
            @Override
            public Quote call() throws Exception {
                // No scheduler is chosen here, so call() runs on whichever thread subscribes
                // unless the caller adds subscribeOn.
                final Cursor _cursor = DBUtil.query(QuoteDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
                    final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
                    final Quote _result;
                    // LIMIT 1 leaves at most one row in the cursor, so moveToFirst is the only
                    // move needed.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpAuthorId;
                        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                            _tmpAuthorId = null;
                        } else {
                            _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
                        }
                        final String _tmpQuote;
                        _tmpQuote = _cursor.getString(_cursorIndexOfQuote);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        // Same 1/0 conversion as in bind(): a stored 1 yields true.
                        _tmpIsFavorite = _tmp != 0;
                        final int _tmpLangId;
                        _tmpLangId = _cursor.getInt(_cursorIndexOfLangId);
                        _result = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in getQuoteById, release() on the shared statement waits for this callable to be
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> getAllQuotes() {
        // LEFT JOIN keeps quotes whose author_id is NULL or matches no author; for those rows
        // author_screen_name is NULL. Only screen_name is taken from authors, under an alias, so
        // the result has a single id column for the name lookups in convertRows. Rows are ordered
        // by quote id, highest first.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes LEFT JOIN authors ON quotes.author_id = authors.id ORDER BY id DESC";
        // Acquired once per getAllQuotes call and shared by every data source this factory
        // creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The factory is built once per call, but create() is invoked again each time the current
        // data source is invalidated, so several data sources over time reuse the statement
        // acquired above.
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // LimitOffsetDataSource counts the full result and loads each page by wrapping
                // this query with LIMIT and OFFSET. It invalidates itself when quotes or authors
                // is written, so an edit such as setFavorite makes the factory build a fresh
                // source. false runs the page queries outside a transaction.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        // convertRows is called once per loaded page with a cursor positioned
                        // before its first row, so indices are looked up again for every page.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        // Capacity is the page's row count; a 20-row page allocates 20 slots once
                        // and the list never grows.
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        // moveToNext walks every row of the page, so an empty page returns an
                        // empty list.
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                // The pair is still added with a null quote, so every cursor row
                                // yields exactly one entry and the list size matches the page size
                                // the data source asked for.
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            // No isNull check is made here, so whatever getString yields for a
                            // quote with no matching author is passed straight into
                            // QuoteWithAuthorName.
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> getFavoriteQuotes() {
        // is_favorite = 1 matches rows written by bind() or setFavorite, which in this class store
        // only 0 or 1. The LEFT JOIN and ordering are the same as in getAllQuotes.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes LEFT JOIN authors ON quotes.author_id = authors.id WHERE is_favorite = 1 ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // setFavorite writes quotes, so unmarking a favorite invalidates this source and
                // the next load comes from a new source that no longer includes that quote.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        // The page size, not the whole result, decides how many slots are
                        // allocated.
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                // A row reaching this point came through the is_favorite = 1
                                // filter, so _tmpIsFavorite is true here.
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> searchFavoriteQuotes(String search) {
        // LIKE compares against search exactly as given, so the caller supplies any wildcards:
        // "%rain%" matches quotes containing rain anywhere, while "rain" matches only a quote that
        // is exactly rain. SQLite's default LIKE ignores case for ASCII letters.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes LEFT JOIN authors ON quotes.author_id = authors.id WHERE is_favorite = 1 AND quotes.quote LIKE ? ORDER BY id DESC";
        // One argument slot is declared for the single LIKE placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null search takes the bindNull branch. If the placeholder ends up NULL, LIKE is never true
        // and the list is empty.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The pattern is bound once, when the factory is made; searching for different text
            // needs a new call and therefore a new factory.
            _statement.bindString(_argIndex, search);
        }
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // Every data source from create() reruns the same bound query, so the search term
                // stays fixed for this factory's lifetime.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            // One entry per row, in the id-descending order of the query.
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> searchQuotesByAuthor(long authorId, String search) {
        // INNER JOIN drops quotes with no matching authors row, so an author id present in quotes
        // but not in authors gives an empty list. Both conditions must hold: the quote belongs to
        // that author and its text matches the pattern.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes INNER JOIN authors ON quotes.author_id = authors.id WHERE quotes.author_id = ? AND quotes.quote LIKE ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Slot 1 takes the author id and slot 2 the pattern, the order in which the placeholders
        // appear in the SQL. Example: searchQuotesByAuthor(4, "%war%") lists quotes of author 4
        // whose text contains war.
        _statement.bindLong(_argIndex, authorId);
        _argIndex = 2;
        // A null search goes down the same bindNull branch as in searchFavoriteQuotes.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // Only quotes and authors are watched, matching the two tables the query reads.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            // The INNER JOIN means this value always comes from a matched authors
                            // row, the author whose id was bound into slot 1.
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> searchQuotesByBook(long bookId, String search) {
        // Both joins are INNER: a quote is listed once for each quote_book_join row linking it to
        // the book, and only if its author row also exists. A quote linked to the same book twice
        // would therefore appear twice.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes INNER JOIN authors ON quotes.author_id = authors.id INNER JOIN quote_book_join ON quotes.id = quote_book_join.quote_id WHERE quote_book_join.book_id = ? AND quotes.quote LIKE ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // bookId fills slot 1 and the pattern slot 2, in the order the placeholders appear in the
        // SQL.
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        // A null search takes the same bindNull branch as the other search methods.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // quote_book_join is watched as well, so adding a quote to or removing it from a
                // book invalidates the list even when quotes itself is unchanged.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors", "quote_book_join") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            // Duplicate link rows produce duplicate entries here, since each
                            // cursor row is added as is.
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> getQuotesByBook(long bookId) {
        // Same joins as searchQuotesByBook without the LIKE filter. Quotes with no matching author
        // are left out of book lists, unlike the tag lists, which use a LEFT JOIN on authors.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes INNER JOIN authors ON quotes.author_id = authors.id INNER JOIN quote_book_join ON quotes.id = quote_book_join.quote_id WHERE quote_book_join.book_id = ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder is the book id, matched against quote_book_join.book_id rather
        // than any column of quotes.
        _statement.bindLong(_argIndex, bookId);
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // The three tables listed match the three the query reads; a write to any of them
                // invalidates the current source.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors", "quote_book_join") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> getQuotesByAuthor(long authorId) {
        // With the filter on quotes.author_id, the INNER JOIN only checks that this author also
        // exists in authors; if it does not, the list is empty.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes INNER JOIN authors ON quotes.author_id = authors.id WHERE quotes.author_id = ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Slot 1 is the only placeholder and receives the author id.
        _statement.bindLong(_argIndex, authorId);
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // A change to the author's screen name writes authors and so invalidates this
                // source, and the next page shows the new name.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            // Every row here has the same author, so each entry carries the same
                            // screen name.
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> searchQuotesByTag(long tagId, String search) {
        // The LEFT JOIN on authors keeps tagged quotes that have no author, while the INNER JOIN
        // on quote_tag_join keeps only quotes linked to the tag. Example: searchQuotesByTag(2,
        // "%hope%") lists quotes tagged 2 whose text contains hope, with or without an author.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes LEFT JOIN authors ON quotes.author_id = authors.id INNER JOIN quote_tag_join ON quotes.id = quote_tag_join.quote_id WHERE quote_tag_join.tag_id = ? AND quotes.quote LIKE ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // tagId fills slot 1 and the pattern slot 2, the order of the placeholders in the SQL.
        _statement.bindLong(_argIndex, tagId);
        _argIndex = 2;
        // A null search follows the same bindNull path as in searchFavoriteQuotes.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // quote_tag_join is watched, so tagging or untagging a quote invalidates this
                // source.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors", "quote_tag_join") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            // Because authors is LEFT JOINed, a tagged quote without a matching
                            // author reaches this line with a NULL screen name column.
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> getQuotesByTag(long tagId) {
        // Same joins as searchQuotesByTag without the LIKE filter; a quote linked to the tag by
        // two join rows appears twice.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes LEFT JOIN authors ON quotes.author_id = authors.id INNER JOIN quote_tag_join ON quotes.id = quote_tag_join.quote_id WHERE quote_tag_join.tag_id = ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder is the tag id, compared with quote_tag_join.tag_id.
        _statement.bindLong(_argIndex, tagId);
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // Observes quotes, authors and quote_tag_join, the three tables the query reads.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors", "quote_tag_join") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, QuoteWithAuthorName> searchQuotes(String search) {
        // No favorite, author, book or tag filter applies; only the LIKE pattern narrows the full
        // list that getAllQuotes would return, with the same LEFT JOIN and id-descending order.
        final String _sql = "SELECT quotes.*, authors.screen_name AS author_screen_name FROM quotes LEFT JOIN authors ON quotes.author_id = authors.id WHERE quotes.quote LIKE ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null search takes the same bindNull branch as in searchFavoriteQuotes.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        return new DataSource.Factory<Integer, QuoteWithAuthorName>() {
            @Override
            public LimitOffsetDataSource<QuoteWithAuthorName> create() {
                // Watches quotes and authors, so any insert, favorite change or author edit
                // invalidates the searched list.
                return new LimitOffsetDataSource<QuoteWithAuthorName>(QuoteDaoImpl.this.database, _statement, false, "quotes", "authors") {
                    @Override
                    protected List<QuoteWithAuthorName> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "author_id");
                        final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(cursor, "lang_id");
                        final int _cursorIndexOfAuthorScreenName = CursorUtil.getColumnIndexOrThrow(cursor, "author_screen_name");
                        final List<QuoteWithAuthorName> _result = new ArrayList<QuoteWithAuthorName>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Quote _item;
                            // A row whose quote columns are all null yields no quote
                            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfQuote) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfLangId))) {
                                final long _tmpId;
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                                final Long _tmpAuthorId;
                                if (cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId);
                                }
                                final String _tmpQuote;
                                _tmpQuote = cursor.getString(_cursorIndexOfQuote);
                                final boolean _tmpIsFavorite;
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                                _tmpIsFavorite = _tmp != 0;
                                final int _tmpLangId;
                                _tmpLangId = cursor.getInt(_cursorIndexOfLangId);
                                _item = new Quote(_tmpId,_tmpAuthorId,_tmpQuote,_tmpIsFavorite,_tmpLangId);
                            } else {
                                _item = null;
                            }
                            final String _tmpAuthorScreenName;
                            _tmpAuthorScreenName = cursor.getString(_cursorIndexOfAuthorScreenName);
                            // The pairing is built even when _item is null, keeping one entry per
                            // row of the page.
                            final QuoteWithAuthorName _item_1 = new QuoteWithAuthorName(_item,_tmpAuthorScreenName);
                            _result.add(_item_1);
                        }
                        return _result;
                    }
                };
            }
        };
    }
}
