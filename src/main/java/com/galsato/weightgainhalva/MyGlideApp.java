package com.galsato.weightgainhalva;

import d2.a_2;

/**
 * Declares no members of its own; all behaviour comes from the superclass.
 */
public class MyGlideApp extends a_2 {}
