/*
 * Adds nothing to FileProvider and inherits all of its behaviour.
 */
package com.renvatro.ucontrol;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
