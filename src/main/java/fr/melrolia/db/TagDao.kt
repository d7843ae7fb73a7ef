/*
 * Room queries for tags: paged and searched lists with each tag's quote count from the quote to
 * tag join table, bulk insert, and one observed tag by id.
 */
package fr.melrolia.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.melrolia.model.Tag
import fr.melrolia.model.TagWithQuoteCount

@Dao
interface TagDao {

  /**
   * The inner join keeps only tags linked to a quote; a tag on four quotes gets qCount 4. Joining
   * strings with + still gives the compile-time constant that annotations need.
   */
  @Query("SELECT t.id, t.title, t.updated_at, count(qt.quote_id) as qCount FROM tags t INNER JOIN quote_tag_join qt ON t.id = qt.tag_id " +
          "GROUP BY t.id HAVING qCount > 0 ORDER BY t.title")
  fun getTagsWithQuoteCount(): DataSource.Factory<Int, TagWithQuoteCount>

  @Query("SELECT t.id, t.title, t.updated_at, count(qt.quote_id) as qCount FROM tags t INNER JOIN quote_tag_join qt ON t.id = qt.tag_id " +
          "WHERE t.title LIKE '%' || :query || '%'  GROUP BY t.id HAVING qCount > 0 ORDER BY t.title")
  fun searchTags(query: String): DataSource.Factory<Int, TagWithQuoteCount>

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertTags(tags: List<Tag>)

  @Query("SELECT * FROM tags WHERE id = :id LIMIT 1")
  fun observeTag(id: Long): LiveData<Tag>
}
