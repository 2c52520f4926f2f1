/*
 * Pairs an AppData record with a distance and three flags, all package-visible and set directly by
 * callers.
 */
package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.AppData;

class AppDataEntry {
  AppData appData;
  
  double distance;
  
  boolean marked = false;
  
  boolean inNearbyGroup = false;
  
  boolean inOtherGroup = false;
  
  public AppDataEntry(AppData appData, double distance) {
    this.appData = appData;
    this.distance = distance;
  }
}
