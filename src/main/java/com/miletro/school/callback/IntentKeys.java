/*
 * An empty interface with nothing to implement and no constants to read.
 */
package com.miletro.school.callback;

public interface IntentKeys {
}
