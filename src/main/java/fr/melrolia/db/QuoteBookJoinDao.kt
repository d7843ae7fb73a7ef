/*
 * Inserts one quote to book link; REPLACE overwrites a row with the same key instead of failing.
 */
package fr.melrolia.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import fr.melrolia.model.QuoteBookJoin

@Dao
interface QuoteBookJoinDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(quoteBook: QuoteBookJoin)
}
