/*
 * Reads and writes the tags table. Tags are stored through one insertion adapter, which insertTags
 * reuses within a single transaction. Two paged lists, all tags and a name search, join tags to
 * their quotes and pair each Tag with the number of quotes that use it, sorted by name. A single
 * tag is observed by id as LiveData that re-reads after each change to tags. Both paged queries
 * share the same SQL shape and mapping, so a change to the tag columns or to the counting has to
 * be made in both.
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

import fr.melrolia.model.Tag;
import fr.melrolia.model.TagWithQuoteCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagDaoImpl implements TagDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insertTags call. Its SQL column order must match the indexes
   * used in bind.
   */
  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  public TagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a tag clashing with an existing row on a unique or primary key
        // overwrites that row.
        return "INSERT OR REPLACE INTO `tags` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        // A null name is stored as NULL, while the id is always bound as a number.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    // Delete-all statement; not used by this DAO's methods
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
  }

  /**
   * The inner joins keep only tags linked to at least one row that exists in quotes, and
   * COUNT(quotes.id) then counts that tag's remaining link rows. For example, a tag linked to
   * quotes 4, 7 and 9, where 9 no longer exists, gets quote_count 2. The query is acquired once
   * and shared by every DataSource the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, TagWithQuoteCount> getTagsWithQuoteCount() {
    final String _sql = "SELECT tags.*, COUNT(quotes.id) AS quote_count FROM tags INNER JOIN quote_tag_join ON tags.id = quote_tag_join.tag_id INNER JOIN quotes ON quotes.id = quote_tag_join.quote_id GROUP BY tags.id ORDER BY tags.name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TagWithQuoteCount>() {
      @Override
      public LimitOffsetDataSource<TagWithQuoteCount> create() {
        // Writes to tags, quote_tag_join or quotes invalidate the source, so the pager reloads
        // with fresh counts.
        return new LimitOffsetDataSource<TagWithQuoteCount>(__db, _statement, false, "tags","quote_tag_join","quotes") {
          @Override
          protected List<TagWithQuoteCount> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(cursor, "quote_count");
            final List<TagWithQuoteCount> _result = new ArrayList<TagWithQuoteCount>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TagWithQuoteCount _item;
              final long _tmpQuoteCount;
              // COUNT never yields NULL, so the count is read directly as a long without an isNull
              // check.
              _tmpQuoteCount = cursor.getLong(_cursorIndexOfQuoteCount);
              final Tag _tmpTag;
              // The Tag is null only when both id and name are NULL. A NULL name alone still gives
              // a Tag, with a null name.
              if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName))) {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _tmpTag = new Tag(_tmpId,_tmpName);
              } else  {
                _tmpTag = null;
              }
              _item = new TagWithQuoteCount(_tmpTag,_tmpQuoteCount);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void insertTags(List<Tag> tags) {
    // The whole list is written in one transaction. If any tag fails, endTransaction runs without
    // the success flag and none of the tags are stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the same query as getTagsWithQuoteCount with tags.name LIKE the bound pattern added.
   * Wildcards come from the caller: "sci%" matches names starting with sci, and a null name
   * matches nothing.
   */
  @Override
  public DataSource.Factory<Integer, TagWithQuoteCount> searchTags(String name) {
    final String _sql = "SELECT tags.*, COUNT(quotes.id) AS quote_count FROM tags INNER JOIN quote_tag_join ON tags.id = quote_tag_join.tag_id INNER JOIN quotes ON quotes.id = quote_tag_join.quote_id WHERE tags.name LIKE ? GROUP BY tags.id ORDER BY tags.name ASC";
    // The single pattern is bound here before any DataSource exists, so every source this factory
    // creates filters on the same text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return new DataSource.Factory<Integer, TagWithQuoteCount>() {
      @Override
      public LimitOffsetDataSource<TagWithQuoteCount> create() {
        return new LimitOffsetDataSource<TagWithQuoteCount>(__db, _statement, false, "tags","quote_tag_join","quotes") {
          @Override
          protected List<TagWithQuoteCount> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfQuoteCount = CursorUtil.getColumnIndexOrThrow(cursor, "quote_count");
            final List<TagWithQuoteCount> _result = new ArrayList<TagWithQuoteCount>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TagWithQuoteCount _item;
              final long _tmpQuoteCount;
              _tmpQuoteCount = cursor.getLong(_cursorIndexOfQuoteCount);
              final Tag _tmpTag;
              // Mapped the same way as in getTagsWithQuoteCount, and the two must be kept in step.
              if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName))) {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _tmpTag = new Tag(_tmpId,_tmpName);
              } else  {
                _tmpTag = null;
              }
              _item = new TagWithQuoteCount(_tmpTag,_tmpQuoteCount);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Emits the tag with this id, or null when no such row exists, and re-reads after any write to
   * tags.
   */
  @Override
  public LiveData<Tag> observeTag(long tagId) {
    final String _sql = "SELECT * FROM tags WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tagId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"tags"}, false, new Callable<Tag>() {
      @Override
      public Tag call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Tag _result;
          // Only the first row is read. Unlike the paged mappers, there is no all-NULL check here,
          // so a Tag is always built when a row exists.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new Tag(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused by each rerun of call, so it is released only when this callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
