/*
 * Part of the stand-in for the UC game SDK (see UCGameSDK), which this project does not rebuild.
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
