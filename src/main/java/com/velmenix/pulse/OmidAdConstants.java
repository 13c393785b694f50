package com.velmenix.pulse;

/**
 * Declares a public class with no fields or methods.
 */
public class OmidAdConstants {
}
