/*
 * A final class with no fields or methods.
 */
package com.selritia.emall;

public final class Placeholder {}
