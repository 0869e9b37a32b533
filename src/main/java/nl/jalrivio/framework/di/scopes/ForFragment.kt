package nl.jalrivio.framework.di.scopes

import javax.inject.Qualifier

/**
 * Marks what belongs to the screen being injected, such as its arguments Bundle.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ForFragment
