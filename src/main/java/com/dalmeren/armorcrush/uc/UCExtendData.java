/*
 * Holds role and zone values that are set one at a time and then sent together as one
 * extended-data submission.
 */
package com.dalmeren.armorcrush.uc;

public class UCExtendData {
    public String m_uId;
    public String m_uName;
    public String m_uLevel;
    public String m_zId;
    public String m_zName;
    public int m_roleCTime;
    public int m_roleLevelMTime;
}
