/*
 * Room queries for authors. Paged lists and one observed row carry each author's quote count,
 * reached through the author's books and the quote to book join table. Bulk insert and lookup by
 * id complete the set.
 */
package fr.melrolia.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.melrolia.model.Author
import fr.melrolia.model.AuthorWithQuoteCount

@Dao
interface AuthorDao {

  /**
   * The inner joins drop authors with no book or no linked quote. An author with two books, each
   * linked to three quotes, gets qCount 6.
   */
  @Query("SELECT a.id, a.name, count(qb.quote_id) as qCount FROM authors a INNER JOIN books b ON a.id = b.author_id INNER JOIN quote_book_join qb ON b.id = qb.book_id GROUP BY a.id HAVING qCount > 0 ORDER BY a.name")
  fun getAuthorsWithQuoteCount(): DataSource.Factory<Int, AuthorWithQuoteCount>

  /**
   * The term is matched anywhere in the name; SQLite LIKE ignores case only for ASCII letters, and
   * a % or _ typed by the user acts as a wildcard.
   */
  @Query("SELECT a.id, a.name, count(qb.quote_id) as qCount FROM authors a INNER JOIN books b ON a.id = b.author_id INNER JOIN quote_book_join qb ON b.id = qb.book_id WHERE a.name LIKE '%' || :query || '%'  GROUP BY a.id HAVING qCount > 0 ORDER BY a.name")
  fun searchAuthorsWithQuoteCount(query: String): DataSource.Factory<Int, AuthorWithQuoteCount>

  /**
   * IGNORE skips an author whose row conflicts on a key, so the stored row stays unchanged.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertAll(authors: List<Author>)

  @Query("SELECT * FROM authors WHERE id = :id LIMIT 1")
  fun getAuthorById(id: Long): Author?

  @Query("SELECT a.id, a.name, COUNT(qb.quote_id) AS qCount FROM authors a INNER JOIN books b ON a.id = b.author_id INNER JOIN quote_book_join qb ON b.id = qb.book_id INNER JOIN quotes q ON qb.quote_id = q.id WHERE a.id = :id GROUP BY a.id HAVING qCount > 0 ORDER BY a.name, qCount")
  fun getAuthorWithQuoteCountById(id: Long): LiveData<AuthorWithQuoteCount>
}
