package fr.melrolia.ui.tags;

import fr.melrolia.db.TagDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new TagsViewModel from both fields.
 */
public final class TagsViewModelFactory implements dagger.internal.Factory<TagsViewModel> {
    private final javax.inject.Provider<TagDao> tagDaoProvider;
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;

    public TagsViewModelFactory(javax.inject.Provider<TagDao> tagDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        this.tagDaoProvider = tagDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static TagsViewModelFactory create(javax.inject.Provider<TagDao> tagDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        return new TagsViewModelFactory(tagDaoProvider, settingsProvider);
    }

    public static TagsViewModel newInstance(TagDao tagDao, AppRxSchedulers settings) {
        return new TagsViewModel(tagDao, settings);
    }

    @Override
    public TagsViewModel get() {
        return newInstance(tagDaoProvider.get(), settingsProvider.get());
    }
}
