// Part of a small replacement of the AwesomeValidation library, written for this project (not the
// library itself): how failed fields are shown. BASIC sets the field's error; COLORATION also
// colours its text red until it passes.
package com.basgeekball.awesomevalidation;

/**
 * Lacks the library's UNDERLABEL and TEXT_INPUT_LAYOUT styles.
 */
public enum ValidationStyle { BASIC, COLORATION }
