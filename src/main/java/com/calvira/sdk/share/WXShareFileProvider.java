/*
 * Empty FileProvider subclass; its behaviour is entirely the androidx FileProvider's.
 */
package com.calvira.sdk.share;

import androidx.core.content.FileProvider;

public class WXShareFileProvider extends FileProvider {}
