/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvatro.connection;

public final class ZenredorSd919Helper3 {}
