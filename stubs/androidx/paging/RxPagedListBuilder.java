// Stand-in for androidx.paging:paging-rxjava2's RxPagedListBuilder, which is not served here; only the
// members the app calls. It builds each PagedList with paging's own PagedList.Builder on the fetch
// scheduler, emits it on the main thread, and builds a new one from a fresh DataSource whenever the
// current DataSource is invalidated (for Room: when a table it reads changes).
package androidx.paging;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {
  private final DataSource.Factory<Key, Value> dataSourceFactory;
  private final PagedList.Config config;
  private Scheduler fetchScheduler = Schedulers.from(ArchTaskExecutor.getIOThreadExecutor());
  private final Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();

  public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
    this.dataSourceFactory = dataSourceFactory;
    this.config = new PagedList.Config.Builder().setPageSize(pageSize).build();
  }

  /** Scheduler on which lists are built and pages loaded. */
  public RxPagedListBuilder<Key, Value> setFetchScheduler(Scheduler scheduler) {
    this.fetchScheduler = scheduler;
    return this;
  }

  public Flowable<PagedList<Value>> buildFlowable(BackpressureStrategy backpressureStrategy) {
    return Observable.<PagedList<Value>>create(emitter -> new Emission(emitter, fetchScheduler))
        .observeOn(Schedulers.from(notifyExecutor))
        .toFlowable(backpressureStrategy);
  }

  /** One subscription: its current DataSource and list; every build runs on one worker, in turn. */
  private final class Emission implements Runnable, DataSource.InvalidatedCallback, Cancellable {
    private final ObservableEmitter<PagedList<Value>> emitter;
    private final Scheduler scheduler;
    private final Scheduler.Worker worker;
    private DataSource<Key, Value> dataSource;
    private PagedList<Value> list;

    Emission(ObservableEmitter<PagedList<Value>> emitter, Scheduler scheduler) {
      this.emitter = emitter;
      this.scheduler = scheduler;
      this.worker = scheduler.createWorker();
      emitter.setCancellable(this);
      worker.schedule(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
      if (emitter.isDisposed()) return;
      if (dataSource != null) dataSource.removeInvalidatedCallback(this);
      // a rebuilt list starts near where the previous one was last read
      Key initialKey = list == null ? null : (Key) list.getLastKey();
      dataSource = dataSourceFactory.create();
      dataSource.addInvalidatedCallback(this);
      // This list is emitted even if its DataSource was invalidated while it was being built;
      // paging-rxjava2's RxPagedListBuilder instead rebuilds in a loop until the list is not
      // detached.
      list = new PagedList.Builder<>(dataSource, config)
          .setFetchExecutor(command -> scheduler.scheduleDirect(command))
          .setNotifyExecutor(notifyExecutor)
          .setInitialKey(initialKey)
          .build();
      emitter.onNext(list);
    }

    @Override
    public void onInvalidated() {
      if (!emitter.isDisposed()) worker.schedule(this);
    }

    @Override
    public void cancel() {
      worker.dispose();
      if (dataSource != null) dataSource.removeInvalidatedCallback(this);
    }
  }
}
