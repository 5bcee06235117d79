/*
 * An empty type that declares no fields or methods.
 */
package com.talnelin.heartstoneyp.bean;

public class LiveVideo {
}
