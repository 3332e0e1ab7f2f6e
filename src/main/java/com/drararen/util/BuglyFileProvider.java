/*
 * Adds no members, so all behavior is inherited unchanged from FileProvider.
 */
package com.drararen.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
