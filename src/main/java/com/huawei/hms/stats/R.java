package com.huawei.hms.stats;

public final class R {
	public static final class string {
		/**
		 * The string ID of the application name
		 *
		 */
		public static final int app_name = 0x7f110075;

		private string() {
		}
	}

	private R() {
	}
}
