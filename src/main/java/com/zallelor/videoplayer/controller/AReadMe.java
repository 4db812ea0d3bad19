/*
 * Declares an empty public class with no fields or methods.
 */
package com.zallelor.videoplayer.controller;

public class AReadMe {
}
