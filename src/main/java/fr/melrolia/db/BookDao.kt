/*
 * Room queries for books: paged and searched lists paired with the author's name, bulk insert, and
 * one observed book with its author name and quote count.
 */
package fr.melrolia.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.melrolia.model.Book
import fr.melrolia.model.BookWithAuthorName
import fr.melrolia.model.BookWithQuoteCountAndAuthorName

@Dao
interface BookDao {

  /**
   * Book id 1 is left out of both lists, and rows are ordered by title.
   */
  @Query("SELECT b.*, a.name FROM books b JOIN authors a ON a.id = b.author_id WHERE b.id <> 1 ORDER BY b.title")
  fun getBooksWithAuthor(): DataSource.Factory<Int, BookWithAuthorName>

  @Query("SELECT b.*, a.name FROM books b JOIN authors a ON a.id = b.author_id WHERE b.id <> 1 AND b.title LIKE '%' || :query || '%' ORDER BY b.title")
  fun searchBooks(query: String): DataSource.Factory<Int, BookWithAuthorName>

  /**
   * IGNORE keeps the existing row when an inserted book conflicts on a key.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertBooks(books: List<Book>)

  /**
   * Grouping by b.id yields at most one row; a book with no linked quote gives no row, and the
   * LiveData then emits null.
   */
  @Query(
      """SELECT
      b.id, b.title, b.author_id, b.deleted_at, b.updated_at, b.`year`,
      a.name,
      count(qb.quote_id) as qCount
    FROM
      books b
    JOIN authors a ON a.id = b.author_id
    JOIN quote_book_join qb ON b.id = qb.book_id
    WHERE b.id = :id
    GROUP BY b.id HAVING COUNT(qb.quote_id) > 0"""
  )
  fun observeBookWithQuoteCount(id: Long): LiveData<BookWithQuoteCountAndAuthorName>
}
