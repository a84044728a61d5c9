package com.dalmeren.platform;

/**
 * 自动生成的类R，包含所有资源的索引。Auto-generated class R, contains indexes of all resources
 */
public final class R
{
	public static final class string
	{
		public static final int app_name = 0x7f060015;
	}

}
