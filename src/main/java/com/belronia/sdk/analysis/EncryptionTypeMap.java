/*
 * Declares an abstract class with no members.
 */
package com.belronia.sdk.analysis;

public abstract class EncryptionTypeMap {
}
