package com.selritia.emall.models;

/**
 * Declares no fields or methods, so it carries no state.
 */
class ProductAccess {
}
