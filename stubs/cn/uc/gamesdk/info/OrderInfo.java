/*
 * Part of the stand-in for the UC game SDK (see cn.uc.gamesdk.UCGameSDK), which this project does
 * not rebuild.
 */
package cn.uc.gamesdk.info;

/** A completed order; the stand-in never completes one, so only the read members are here. */
public class OrderInfo {
	private String orderId;
	private float orderAmount;
	private int payWay;
	private String payWayName;

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}
}
