package com.selritia.emall.models;

/**
 * Empty package-private class declaring no fields, methods or constructors of its own.
 */
class UserInfoAccess {}
