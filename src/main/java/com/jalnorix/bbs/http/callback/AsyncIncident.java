/*
 * Unit of blocking work; the implementations here return a parsed response, or null when no body
 * came back.
 */
package com.jalnorix.bbs.http.callback;

/**
 * 在子线程中执行的请求
 */
public interface AsyncIncident {
	Object incident();
}
