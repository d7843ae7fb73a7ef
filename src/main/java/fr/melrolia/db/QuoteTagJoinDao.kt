/*
 * Inserts one quote to tag link; a row with the same quote and tag pair is replaced rather than
 * rejected.
 */
package fr.melrolia.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import fr.melrolia.model.QuoteTagJoin

@Dao
interface QuoteTagJoinDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(join: QuoteTagJoin)
}
