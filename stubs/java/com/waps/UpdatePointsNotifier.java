/* Stand-in for the points/ads wall SDK: the callback through which AppConnect.getPoints answers. */
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
