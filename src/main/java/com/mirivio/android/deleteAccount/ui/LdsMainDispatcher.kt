/*
 * Qualifier for the main CoroutineContext that DeleteAccountActivity has injected.
 */
package com.mirivio.android.deleteAccount.ui

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LdsMainDispatcher
