package com.jalnorix.lib.util;

import org.json.JSONObject;

/**
 * 可序列化为提交给服务器的 JSON 对象
 */
public interface Jsonable {
	JSONObject JsonSerialization(JSONObject json);
}
