package com.nornetia.gameplus.upgrade;

/** UpgradeUtility 的基类。 */
public class UtilityBase {
}
