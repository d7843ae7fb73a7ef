package fr.melrolia.base

abstract class BasePresenter {

    private var view: BaseView? = null
    private var disposables = l.a.a0.b()

    protected fun addDisposable(subscription: l.a.a0.c) {
        disposables.b(subscription)
    }

    /**
     * Throws RuntimeException before attach or after detach, since view is then null.
     */
    protected fun getView(): BaseView = view ?: throw RuntimeException("View Not Found")

    open fun attach(view: BaseView) {
        this.view = view
    }

    open fun detach() {
        this.view = null
        disposables.dispose()
    }
}
