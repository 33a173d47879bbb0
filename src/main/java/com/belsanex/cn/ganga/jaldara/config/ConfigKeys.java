/*
 * Byte-array constants for the config package; ConfigLoader appends resourceSuffix to IR.Base() to
 * name the resource it reads.
 */
package com.belsanex.cn.ganga.jaldara.config;

public final class ConfigKeys {

	public static final byte resourceSuffix[] = new byte[] {};

	public static final byte unusedKeyB[] = new byte[] {};

	public static final byte unusedKeyC[] = new byte[] {};

}
