package com.lanvezo.marineonline.service;

/**
 * Firebase实例
 */

public class MyFirebaseInstanceIdService {
}
