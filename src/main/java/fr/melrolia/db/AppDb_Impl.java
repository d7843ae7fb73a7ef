/*
 * Builds and checks the SQLite schema for the app's Room database and hands out its DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate into the platform open helper. On first
 * creation the delegate runs createAllTables and records the identity hash. On each open it checks
 * the stored tables against the expected TableInfo layouts and starts change tracking. On a
 * destructive migration it drops the six entity tables and they are created again.
 * createInvalidationTracker names the same six tables so that paged and LiveData queries re-run
 * when those tables change. Each DAO is created on first use, once per database instance, and
 * receives this database.
 */
package fr.melrolia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {
  // Each DAO field is volatile so that the unlocked null check in its getter sees either null or a
  // fully constructed DAO, never a half-built one; the five fields below rely on the same rule.
  private volatile AuthorDao authorDao;

  private volatile BookDao bookDao;

  private volatile QuoteDao quoteDao;

  private volatile TagDao tagDao;

  private volatile QuoteTagJoinDao quoteTagJoinDao;

  private volatile QuoteBookJoinDao quoteBookJoinDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration cfg) {
    // Delegate(2) declares schema version 2, which Room compares with the version stored in the
    // file to decide whether migrations run. The two strings at the end of this constructor are
    // checked against the hash kept in room_master_table when the database opens, and a stored
    // hash that matches neither makes Room refuse to open the file. A change to the tables must
    // therefore update them together with createAllTables and onValidateSchema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(cfg, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must agree with the TableInfo entries in
        // onValidateSchema, or a freshly created database fails its own check. No foreign keys are
        // declared, so deleting an author leaves books and quotes that still hold its id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authors` (`id` INTEGER NOT NULL, `screen_name` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `image_url` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_authors_screen_name` ON `authors` (`screen_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`id` INTEGER NOT NULL, `author_id` INTEGER, `name` TEXT NOT NULL, `image_url` TEXT, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_books_name` ON `books` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`id` INTEGER NOT NULL, `author_id` INTEGER, `quote` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)");
        // The composite primary key lets one quote carry many tags and one tag belong to many
        // quotes, but rejects the same pair twice; the extra index covers the same two columns in
        // key order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quote_tag_join` (`quote_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, PRIMARY KEY(`quote_id`, `tag_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_quote_tag_join_quote_id_tag_id` ON `quote_tag_join` (`quote_id`, `tag_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quote_book_join` (`quote_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, PRIMARY KEY(`quote_id`, `book_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_quote_book_join_quote_id_book_id` ON `quote_book_join` (`quote_id`, `book_id`)");
        // room_master_table holds the identity hash that Room reads back on later opens; INSERT OR
        // REPLACE keeps a single row even if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3447e7fab93fa4f09e9c3959edb57bb1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped; room_master_table stays and is rewritten when
        // Room runs createAllTables after this method.
        _db.execSQL("DROP TABLE IF EXISTS `authors`");
        _db.execSQL("DROP TABLE IF EXISTS `books`");
        _db.execSQL("DROP TABLE IF EXISTS `quotes`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `quote_tag_join`");
        _db.execSQL("DROP TABLE IF EXISTS `quote_book_join`");
        // Registered callbacks learn of the destructive migration only after the drops, so they
        // see the tables gone; mCallbacks is null when no callbacks were added, hence the check.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Room runs this after createAllTables, so callbacks can already write into the new
        // tables.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before change tracking and user callbacks run, so the database
        // is usable from inside those callbacks.
        mDatabase = _db;
        // Installs change tracking on this connection for the six tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, removing full-text-search sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: an expected TableInfo is built from its columns,
        // foreign keys and indices, compared with what TableInfo.read finds in the file, and a
        // mismatch returns a failure whose message shows both. In each Column the boolean is NOT
        // NULL and the number is the primary-key position, 0 when the column is not in the key.
        final HashMap<String, TableInfo.Column> _columnsAuthors = new HashMap<String, TableInfo.Column>(6);
        _columnsAuthors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAuthors.put("screen_name", new TableInfo.Column("screen_name", "TEXT", true, 0, null, 1));
        _columnsAuthors.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, 1));
        _columnsAuthors.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, 1));
        _columnsAuthors.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsAuthors.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthors = new HashSet<TableInfo.Index>(1);
        // The index is not unique, so several authors may share a screen name.
        _indicesAuthors.add(new TableInfo.Index("index_authors_screen_name", false, Arrays.asList("screen_name")));
        final TableInfo _infoAuthors = new TableInfo("authors", _columnsAuthors, _foreignKeysAuthors, _indicesAuthors);
        final TableInfo _existingAuthors = TableInfo.read(_db, "authors");
        // A mismatch returns at once; later tables are not checked, so the message names only the
        // first table that differs.
        if (! _infoAuthors.equals(_existingAuthors)) {
          return new RoomOpenHelper.ValidationResult(false, "authors(fr.melrolia.model.Author).\n"
                  + " Expected:\n" + _infoAuthors + "\n"
                  + " Found:\n" + _existingAuthors);
        }
        final HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(5);
        _columnsBooks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBooks.put("author_id", new TableInfo.Column("author_id", "INTEGER", false, 0, null, 1));
        _columnsBooks.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBooks.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsBooks.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(1);
        _indicesBooks.add(new TableInfo.Index("index_books_name", false, Arrays.asList("name")));
        final TableInfo _infoBooks = new TableInfo("books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        final TableInfo _existingBooks = TableInfo.read(_db, "books");
        if (! _infoBooks.equals(_existingBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "books(fr.melrolia.model.Book).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        // quotes has no index in createAllTables, so the expected index set is empty; adding an
        // index there needs a matching entry here.
        final HashMap<String, TableInfo.Column> _columnsQuotes = new HashMap<String, TableInfo.Column>(5);
        _columnsQuotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQuotes.put("author_id", new TableInfo.Column("author_id", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("quote", new TableInfo.Column("quote", "TEXT", true, 0, null, 1));
        _columnsQuotes.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsQuotes.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuotes = new TableInfo("quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
        final TableInfo _existingQuotes = TableInfo.read(_db, "quotes");
        if (! _infoQuotes.equals(_existingQuotes)) {
          return new RoomOpenHelper.ValidationResult(false, "quotes(fr.melrolia.model.Quote).\n"
                  + " Expected:\n" + _infoQuotes + "\n"
                  + " Found:\n" + _existingQuotes);
        }
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(2);
        _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(1);
        _indicesTags.add(new TableInfo.Index("index_tags_name", false, Arrays.asList("name")));
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        if (! _infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(fr.melrolia.model.Tag).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        final HashMap<String, TableInfo.Column> _columnsQuoteTagJoin = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 mirror PRIMARY KEY(quote_id, tag_id); a key declared in the other
        // order would read back as a different TableInfo and fail validation.
        _columnsQuoteTagJoin.put("quote_id", new TableInfo.Column("quote_id", "INTEGER", true, 1, null, 1));
        _columnsQuoteTagJoin.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuoteTagJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuoteTagJoin = new HashSet<TableInfo.Index>(1);
        _indicesQuoteTagJoin.add(new TableInfo.Index("index_quote_tag_join_quote_id_tag_id", false, Arrays.asList("quote_id", "tag_id")));
        final TableInfo _infoQuoteTagJoin = new TableInfo("quote_tag_join", _columnsQuoteTagJoin, _foreignKeysQuoteTagJoin, _indicesQuoteTagJoin);
        final TableInfo _existingQuoteTagJoin = TableInfo.read(_db, "quote_tag_join");
        if (! _infoQuoteTagJoin.equals(_existingQuoteTagJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "quote_tag_join(fr.melrolia.model.QuoteTagJoin).\n"
                  + " Expected:\n" + _infoQuoteTagJoin + "\n"
                  + " Found:\n" + _existingQuoteTagJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsQuoteBookJoin = new HashMap<String, TableInfo.Column>(2);
        // Same pattern as quote_tag_join: quote_id is key position 1 and book_id position 2,
        // matching PRIMARY KEY(quote_id, book_id).
        _columnsQuoteBookJoin.put("quote_id", new TableInfo.Column("quote_id", "INTEGER", true, 1, null, 1));
        _columnsQuoteBookJoin.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuoteBookJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuoteBookJoin = new HashSet<TableInfo.Index>(1);
        _indicesQuoteBookJoin.add(new TableInfo.Index("index_quote_book_join_quote_id_book_id", false, Arrays.asList("quote_id", "book_id")));
        final TableInfo _infoQuoteBookJoin = new TableInfo("quote_book_join", _columnsQuoteBookJoin, _foreignKeysQuoteBookJoin, _indicesQuoteBookJoin);
        final TableInfo _existingQuoteBookJoin = TableInfo.read(_db, "quote_book_join");
        if (! _infoQuoteBookJoin.equals(_existingQuoteBookJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "quote_book_join(fr.melrolia.model.QuoteBookJoin).\n"
                  + " Expected:\n" + _infoQuoteBookJoin + "\n"
                  + " Found:\n" + _existingQuoteBookJoin);
        }
        // Reached only when all six tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3447e7fab93fa4f09e9c3959edb57bb1", "9a426149155371b7f43d232d156f3c67");
    // The platform configuration carries the context, the file name from cfg and the
    // RoomOpenHelper as its callback, so create, upgrade and open events from the helper reach the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(cfg.context);
    _sqliteConfigBuilder.name(cfg.name);
    _sqliteConfigBuilder.callback(_openCallback);
    SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory held in cfg decides which SQLite helper backs the database; this method only
    // assembles its configuration.
    final SupportSQLiteOpenHelper _helper = cfg.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or views exist, so both maps are empty and only the six named
    // tables are tracked; a new table must be added to this list for its observers to be notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "authors","books","quotes","tags","quote_tag_join","quote_book_join");
  }

  @Override
  public void clearAllTables() {
    // Clearing from the main thread is rejected before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes run in one transaction, so they commit together or, if one throws, none
      // take effect.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `authors`");
      _db.execSQL("DELETE FROM `books`");
      _db.execSQL("DELETE FROM `quotes`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `quote_tag_join`");
      _db.execSQL("DELETE FROM `quote_book_join`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when this call runs within a caller's outer
      // transaction the file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AuthorDao authorDao() {
    // Double-checked creation: once the DAO exists the first read returns it without locking;
    // inside the lock the null check repeats, so two racing threads still build only one
    // AuthorDaoImpl. The getters below follow the same pattern.
    if (authorDao != null) {
      return authorDao;
    } else {
      synchronized(this) {
        if(authorDao == null) {
          authorDao = new AuthorDaoImpl(this);
        }
        return authorDao;
      }
    }
  }

  @Override
  public BookDao bookDao() {
    if (bookDao != null) {
      return bookDao;
    } else {
      synchronized(this) {
        if(bookDao == null) {
          bookDao = new BookDaoImpl(this);
        }
        return bookDao;
      }
    }
  }

  @Override
  public QuoteDao quoteDao() {
    if (quoteDao != null) {
      return quoteDao;
    } else {
      synchronized(this) {
        if(quoteDao == null) {
          quoteDao = new QuoteDaoImpl(this);
        }
        return quoteDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    if (tagDao != null) {
      return tagDao;
    } else {
      synchronized(this) {
        if(tagDao == null) {
          tagDao = new TagDaoImpl(this);
        }
        return tagDao;
      }
    }
  }

  @Override
  public QuoteTagJoinDao quoteTagJoinDao() {
    if (quoteTagJoinDao != null) {
      return quoteTagJoinDao;
    } else {
      synchronized(this) {
        if(quoteTagJoinDao == null) {
          quoteTagJoinDao = new QuoteTagJoinDaoImpl(this);
        }
        return quoteTagJoinDao;
      }
    }
  }

  @Override
  public QuoteBookJoinDao quoteBookJoinDao() {
    if (quoteBookJoinDao != null) {
      return quoteBookJoinDao;
    } else {
      synchronized(this) {
        if(quoteBookJoinDao == null) {
          // As with the other getters, the DAO is built on first use and then shared by every
          // caller of this database.
          quoteBookJoinDao = new QuoteBookJoinDaoImpl(this);
        }
        return quoteBookJoinDao;
      }
    }
  }
}
