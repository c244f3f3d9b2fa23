package com.ao.sdk.ao_nfc.tagmodel;

/**
 * The same camera tag seen over FeliCa (NFC-F): the phone's info is written as its NDEF record in
 * the same way as over NFC-B.
 */
public class Pana_MN63Y1213_FeliCa extends Pana_MN63Y1213_TypeB {
}
