/*
 * Declares an exception that carries a message string and extends KoboException.
 */
package com.mirivio.android.providers

import com.mirivio.android.KoboException

class EmptyUrlException(override val message: String) : KoboException(message)
