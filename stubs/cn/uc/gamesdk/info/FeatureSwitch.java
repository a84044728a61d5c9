/*
 * Part of the stand-in for the UC game SDK (see cn.uc.gamesdk.UCGameSDK), which this project does
 * not rebuild.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private boolean first;
	private boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return "FeatureSwitch{" + first + ", " + second + "}";
	}
}
