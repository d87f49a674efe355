package com.garridex.contentserver;

public final class R {
	private R() {}
}
