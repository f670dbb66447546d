// Stand-in for the Facebook SDK's web dialog as the engine's build changed it: keeps the cross image id.
package com.facebook.android;

public class FbDialog {
	private static int crossImageId;

	public static void setCrossImageIdForMarmaladeBuilder(int imageId) {
		crossImageId = imageId;
	}

	public static int getCrossImageId() {
		return crossImageId;
	}
}
