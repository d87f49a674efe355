package com.mirivio.android.util;

import org.xml.sax.SAXException;

/**
 * A stand-in for SaxException when nothing is wrong - to terminate parsing when we've finished a task
 */
public class TerminationSAXException extends SAXException {
}
