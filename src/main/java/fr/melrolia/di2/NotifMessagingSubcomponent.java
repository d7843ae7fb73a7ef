/*
 * Declares an AndroidInjector for NotifFirebaseMessagingService, whose nested Builder serves as
 * that injector's AndroidInjector.Factory.
 */
package fr.melrolia.di2;

import dagger.android.AndroidInjector;

import fr.melrolia.data.platform.NotifFirebaseMessagingService;

public interface NotifMessagingSubcomponent extends AndroidInjector<NotifFirebaseMessagingService> {
  interface Builder extends AndroidInjector.Factory<NotifFirebaseMessagingService> {}
}
