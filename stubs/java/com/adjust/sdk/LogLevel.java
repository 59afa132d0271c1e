// Stand-in for the Adjust SDK (com.adjust.sdk): log level a config is given.
package com.adjust.sdk;

/**
 * Only VERBOSE exists here; Adjust's enum also has DEBUG, INFO, WARN, ERROR, ASSERT and SUPPRESS.
 */
public enum LogLevel {
    VERBOSE
}
