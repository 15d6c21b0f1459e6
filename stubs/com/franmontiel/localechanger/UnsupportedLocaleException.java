// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself).
package com.franmontiel.localechanger;

public final class UnsupportedLocaleException extends RuntimeException {
    public UnsupportedLocaleException() {
        super("The Locale you are trying to load is not in the supported list provided on library initialization");
    }
}
