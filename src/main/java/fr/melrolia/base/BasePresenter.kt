package fr.melrolia.base

abstract class BasePresenter<V : BaseView> {

    private var attachedView: V? = null
    private var disposables = io.reactivex.disposables.CompositeDisposable()

    protected fun addDisposable(subscription: io.reactivex.disposables.Disposable) {
        disposables.add(subscription)
    }

    /**
     * Throws RuntimeException before attach or after detach, since view is then null.
     */
    protected val view: V get() = attachedView ?: throw RuntimeException("View Not Found")

    open fun attach(view: V) {
        this.attachedView = view
    }

    open fun detach() {
        this.attachedView = null
        // clear() keeps the composite usable, so work added after a later attach still runs.
        disposables.clear()
    }
}
