package com.ao.sdk.AoCommon_device;

/**
 * Video encoding attributes of the camera; WifiComm and WifiComm122 hold one (never filled).
 */
public class AoVideoEncAttr {
}
