/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.lanvezo.marineonline.service;

public class MyFirebaseMessagingService {
}
