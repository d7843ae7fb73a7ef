/*
 * Injector for the application, with extra inject methods for the ad banner and the widget
 * provider. It is built from an Application handed to its builder.
 */
package fr.melrolia.di.component

import android.app.Application
import fr.melrolia.BaseApplication
import fr.melrolia.ui.widget.AdBannerView
import fr.melrolia.ui.widget.RandomQuoteWidgetProvider

interface AppComponent: dagger.android.AndroidInjector<BaseApplication> {

    fun inject(adBanner: AdBannerView)

    fun inject(widgetProvider: RandomQuoteWidgetProvider)

    interface ComponentBuilder {
        fun application(application: Application): ComponentBuilder
        fun build(): AppComponent
    }
}
