package com.brameza.picorecorder.storage;

/**
 * A null field means the setting is unset. LanbezaStorage.verifyData replaces each null with
 * its default.
 */
public class LanbezaData
{
    public Integer sampleRate = null;
    public Integer mp3Quality = null;
    public Integer mp3BitRate = null;
}
