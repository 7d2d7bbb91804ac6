/*
 * Abstract base type that declares no members of its own.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public abstract class BaseModel {}
