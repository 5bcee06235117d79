/*
 * Raw resource IDs with type byte 0x05; libarm takes entry 0 though declared last.
 */
package com.valrerel.app;

public final class R$raw {
	public static final int newdatatoast = 0x7f050001; // 新数据提示
	public static final int notificationsound = 0x7f050002; // 通知声音
	public static final int libarm = 0x7f050000; // libarm
}
