/*
 * Room queries over quotes, most of them returning paged QuoteWithAuthorName rows built from the
 * quote and its author's name. Book-based lists reach the author through quote_book_join and
 * books. Tag-based and full lists use quotes.author_id directly. The DAO also covers bulk insert,
 * setting is_favorite, an RxJava stream of one quote and one random quote.
 */
package fr.melrolia.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Maybe

import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteWithAuthorName

@Dao
interface QuoteDao {

  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE q.id <> 1 ORDER BY q.quote")
  fun getFavoriteQuotes(): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * The same bound term is tested anywhere in the quote text or in the author name, so a row
   * passes if either one matches.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE q.id <> 1 AND (q.quote LIKE '%' || :query || '%' OR a.name LIKE '%' || :query || '%') ORDER BY q.quote")
  fun searchQuotes(query: String): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * This query tests the author name only, and unlike searchQuotes it keeps quote id 1.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE a.name LIKE '%' || :query || '%' ORDER BY q.quote")
  fun searchFavoriteQuotes(query: String): DataSource.Factory<Int, QuoteWithAuthorName>

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertQuotes(quotes: List<Quote>)

  /**
   * Only is_favorite changes; an unknown id updates no row and raises no error.
   */
  @Query("UPDATE quotes SET is_favorite = :favorite WHERE id = :quoteId")
  fun setFavorite(quoteId: Long, favorite: Boolean)

  /**
   * The Flowable emits again whenever the quotes table changes; when no row has this id, Room
   * emits nothing for that query.
   */
  @Query("SELECT * FROM quotes WHERE id = :quoteId")
  fun getQuoteById(quoteId: Long): Flowable<Quote>

  /**
   * Rows are sorted by quote id rather than by text.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE a.id = :authorId ORDER BY q.id")
  fun getQuotesByAuthor(authorId: Long): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * Only the quote text is searched, because the author is already fixed by authorId.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE a.id = :authorId AND q.quote LIKE '%' || :query || '%' ORDER BY q.id")
  fun searchQuotesByAuthor(authorId: Long, query: String): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * Filtering on b.id yields one row per link between a quote and this book.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE b.id = :bookId ORDER BY q.id")
  fun getQuotesByBook(bookId: Long): DataSource.Factory<Int, QuoteWithAuthorName>

  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN quote_book_join qb ON qb.quote_id = q.id JOIN books b ON b.id = qb.book_id JOIN authors a ON a.id = b.author_id WHERE b.id = :bookId AND q.quote LIKE '%' || :query || '%' ORDER BY q.id")
  fun searchQuotesByBook(bookId: Long, query: String): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * Here the author comes from quotes.author_id, not from the book. The join table's primary key
   * forbids a repeated quote and tag pair, so each tagged quote yields one row.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN authors a ON a.id = q.author_id JOIN quote_tag_join qt ON qt.quote_id = q.id WHERE qt.tag_id = :tagId ORDER BY q.id")
  fun getQuotesByTag(tagId: Long): DataSource.Factory<Int, QuoteWithAuthorName>

  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN authors a ON a.id = q.author_id JOIN quote_tag_join qt ON qt.quote_id = q.id WHERE qt.tag_id = :tagId AND (q.quote LIKE '%' || :query || '%' OR a.name LIKE '%' || :query || '%') ORDER BY q.id")
  fun searchQuotesByTag(tagId: Long, query: String): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * The inner join leaves out any quote whose author_id matches no author row.
   */
  @Transaction
  @Query("SELECT q.id, q.quote, q.nb_fav, q.is_favorite, up_vote, down_vote, vote, q.updated_at, a.name FROM quotes q JOIN authors a ON a.id = q.author_id ORDER BY q.id")
  fun getAllQuotes(): DataSource.Factory<Int, QuoteWithAuthorName>

  /**
   * ORDER BY RANDOM() shuffles the whole table before one row is taken; the Maybe completes empty
   * when the table has no rows.
   */
  @Query("SELECT * FROM quotes ORDER BY RANDOM() LIMIT 1")
  fun getRandomQuote(): Maybe<Quote>
}
