package fr.melrolia.data

import android.os.Looper
import androidx.paging.RxPagedListBuilder
import androidx.room.Room
import fr.melrolia.db.AppDb
import fr.melrolia.model.Quote
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The paging-rxjava2 stand-in: a PagedList from a Room query, built again when its table changes. */
@RunWith(RobolectricTestRunner::class)
class RxPagedListBuilderTest {

    @Test
    fun emitsAListAndANewOneAfterTheTableChanges() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDb::class.java).build()
        val database = Schedulers.single()
        database.scheduleDirect { db.quoteDao().insertQuotes(listOf(Quote(1, null, "Une"))) }

        val lists = RxPagedListBuilder(db.quoteDao().getAllQuotes(), 50)
            .setFetchScheduler(database)
            .buildFlowable(BackpressureStrategy.LATEST)
            .test()
        fun awaitLists(count: Int) {
            val end = System.currentTimeMillis() + 10_000
            while (lists.valueCount() < count && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        awaitLists(1)
        database.scheduleDirect { db.quoteDao().insertQuotes(listOf(Quote(2, null, "Deux"))) }
        awaitLists(2)

        assertEquals(listOf(listOf(1L), listOf(2L, 1L)), lists.values().map { list -> list.map { it.quote.id } })
        lists.dispose()
        db.close()
    }
}
