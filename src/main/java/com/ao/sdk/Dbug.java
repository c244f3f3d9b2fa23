package com.ao.sdk;

import com.ao.utility.AoDBug;

/**
 * The SDK's log helper: the same calls as AoDBug, under the name the SDK classes use.
 */
public class Dbug extends AoDBug {
}
