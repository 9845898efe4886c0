/*
 * Holds this package's custom permission names as string constants, grouped in a nested permission
 * class.
 */
package com.zallevan.dig_a_way;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "com.zallevan.dig_a_way.permission.C2D_MESSAGE";
		public static final java.lang.String RECEIVE_ADM_MESSAGE = "com.zallevan.dig_a_way.permission.RECEIVE_ADM_MESSAGE";
	}
}
