/*
 * Receives the parser's result as a list of Clip arrays.
 */
package com.talnelin.heartstoneyp.implement;

import com.talnelin.heartstoneyp.bean.Clip;

import java.util.ArrayList;

public interface OnParseEvent {
	void onParsed(ArrayList<Clip[]> result);
}
