package com.quadatia.andes.storage;

/**
 * POJO for serializing data for storage management.
 *
 * @see CyboStorage
 */
public class CyboData
{

    /**
     * Wrapper types let a missing stored value be read as null, so CyboStorage.verifyData can fill
     * it in.
     */
    public Long     installedTs;
    public Long     ratingTs;
    public Long     donatedTs;
    public Long     runCount;
    public Long     activity;
    public String   deviceId;
    public String   language;



    public CyboData() {}

}
