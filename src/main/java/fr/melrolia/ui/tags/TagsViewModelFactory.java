/*
 * Dagger factory for TagsViewModel: create() stores a TagDao provider and a schedulers provider,
 * and get() resolves both and hands them to newInstance(), which calls the constructor.
 */
package fr.melrolia.ui.tags;

import fr.melrolia.db.TagDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new TagsViewModel from both fields.
 */
public final class TagsViewModelFactory implements dagger.internal.Factory<TagsViewModel> {
    private final javax.inject.Provider<TagDao> tagDaoProvider;
    private final javax.inject.Provider<AppRxSchedulers> schedulersProvider;

    public TagsViewModelFactory(javax.inject.Provider<TagDao> tagDaoProvider, javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
        this.tagDaoProvider = tagDaoProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static TagsViewModelFactory create(javax.inject.Provider<TagDao> tagDaoProvider, javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
        return new TagsViewModelFactory(tagDaoProvider, schedulersProvider);
    }

    public static TagsViewModel newInstance(TagDao tagDao, AppRxSchedulers schedulers) {
        return new TagsViewModel(tagDao, schedulers);
    }

    @Override
    public TagsViewModel get() {
        // The DAO provider is asked before the schedulers provider because Java evaluates
        // arguments left to right, so a failing DAO lookup leaves the schedulers provider
        // untouched.
        return newInstance(tagDaoProvider.get(), schedulersProvider.get());
    }
}
