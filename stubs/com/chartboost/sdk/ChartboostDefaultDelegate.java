package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's default delegate (ChartboostDefaultDelegate): no callbacks,
 * since the Chartboost stand-in shows no ad.
 */
public class ChartboostDefaultDelegate {
}
