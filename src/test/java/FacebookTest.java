/*
 * Checks the Facebook screen and the feed post. The first test builds FacebookMarmaladeActivity on
 * its own and expects a LinearLayout as the content's first child. The second test launches the
 * app first, so a current activity exists, then posts and reads what Facebook.dialog kept in its
 * static fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookMarmaladeActivity;
import com.facebook.android.FbDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 and 7: the Facebook screen and the feed post. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Test
	public void theScreenShowsLayoutMain() {
		// setup runs create, start and resume, so the layout is in place before it is read.
		FacebookMarmaladeActivity activity = Robolectric.buildActivity(FacebookMarmaladeActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}

	@Test
	public void facebookPostSendsTheFeedDialog() throws Exception {
		// The launch sets LoaderActivity.m_Activity, the current activity that the post runs
		// against.
		Example.launch();
		assertEquals(0, new facebookAndroid().facebookPost(7, "app", "https://example.org/g", "Game", "Play it",
				"https://example.org/p.png"));

		// The first argument of facebookPost, 7, is expected to become the dialog's cross image
		// id.
		assertEquals(7, FbDialog.getCrossImageId());
		assertEquals("feed", Facebook.lastAction);
		// Facebook.dialog keeps the very bundle it was given, so these are the parameters as sent.
		Bundle sent = Facebook.lastParams;
		assertEquals("Game", sent.getString("name"));
		assertEquals("https://example.org/g", sent.getString("link"));
		assertEquals("Play it", sent.getString("description"));
		assertEquals("https://example.org/p.png", sent.getString("picture"));
	}
}
