/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.elvatro.connection;

public final class TraceProtocol$Streams$Stream$$ExternalSyntheticBackport0 {}
