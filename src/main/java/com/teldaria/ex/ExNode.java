/*
 * Where in the adapter's work an error was caught.
 */
package com.teldaria.ex;

public enum ExNode {
    INIT,
    EXIT
}
