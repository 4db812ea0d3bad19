/*
 * Stand-in for the HP-Socket Android binding's response cookie (com.voldev.hpsocket.HPCookies).
 */
package com.voldev.hpsocket;

public class HPCookies {
	public String name = "";
	public String value = "";
}
