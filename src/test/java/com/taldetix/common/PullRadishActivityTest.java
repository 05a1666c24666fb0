/*
 * Tests PullRadishActivity, a WebView game screen whose opening triggers the server's daily check.
 * That check either loads the game page or shows a refusal dialog. The page talks back through the
 * JavaScript interface named "radish"; the tests call its methods directly, as the page's script
 * would, and read the player's luobo count from the server store.
 */
package com.taldetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

import com.taldetix.TestServer;
import com.taldetix.util.ApiUrls;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The daily radish game; its page sends the pulled radishes to the player as coins. */
@RunWith(RobolectricTestRunner.class)
public class PullRadishActivityTest {

	/** Opens the game and waits for the server's answer to the daily check. */
	private static PullRadishActivity play() {
		// The wait ends on any of the three outcomes of the daily check: a page loaded, an alert
		// shown, or the screen finishing.
		final PullRadishActivity game = Robolectric.buildActivity(PullRadishActivity.class).setup().get();
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(game.webView).getLastLoadedUrl() != null
						|| ShadowAlertDialog.getLatestAlertDialog() != null || game.isFinishing();
			}
		});
		return game;
	}

	private static void waitUntilFinished(final PullRadishActivity game) {
		TestServer.until(new Callable<Boolean>() {
			public Boolean call() {
				return game.isFinishing();
			}
		});
	}

	private static int coins(String token) {
		// The token is mapped to a user id through the store's tokens, then that user's luobo
		// field is read.
		return TestServer.server().store.users.get(TestServer.server().store.tokens.get(token)).luobo;
	}

	@Test
	public void pulledRadishesBecomeCoins() throws Exception {
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), "13900028001");
		PullRadishActivity game = play();
		ShadowWebView page = shadowOf(game.webView);
		assertEquals(ApiUrls.GAME_URL, page.getLastLoadedUrl());
		// Fetching the game URL shows the page calls window.radish.transferLuobo(; the \A
		// delimiter makes next() return the whole page.
		try (Scanner html = new Scanner(new URL(ApiUrls.GAME_URL).openStream(), "UTF-8")) {
			assertTrue(html.useDelimiter("\\A").next().contains("window.radish.transferLuobo("));
		}
		PullRadishJsInterface radish = (PullRadishJsInterface) page.getJavascriptInterface("radish");
		// Both methods must carry @JavascriptInterface, since WebView on API 17 and later hides
		// unannotated methods from page scripts.
		assertNotNull(radish.getClass().getMethod("transferLuobo", String.class).getAnnotation(JavascriptInterface.class));
		assertNotNull(radish.getClass().getMethod("closeGame").getAnnotation(JavascriptInterface.class));

		// A transfer of 3 is accepted by the server; the screen toasts and finishes, and the
		// player then holds 3.
		radish.transferLuobo("3");
		waitUntilFinished(game);
		assertEquals("恭喜您获取到新的萝卜币", ShadowToast.getTextOfLatestToast());
		assertEquals(3, coins(token));
	}

	@Test
	public void secondGameTheSameDayIsRefused() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13900028002");
		PullRadishActivity first = play();
		((PullRadishJsInterface) shadowOf(first.webView).getJavascriptInterface("radish")).closeGame();
		assertTrue(first.isFinishing());

		PullRadishActivity second = play();
		// The second opening is refused with a dialog, and its positive button closes the screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您今天已经玩过游戏了，明天再来吧", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntilFinished(second);
	}

	@Test
	public void refusedTransferShowsTheReasonAndCloses() {
		String token = TestServer.signIn(RuntimeEnvironment.getApplication(), "13900028003");
		PullRadishActivity game = play();
		((PullRadishJsInterface) shadowOf(game.webView).getJavascriptInterface("radish")).transferLuobo("0");
		waitUntilFinished(game);
		assertEquals("萝卜币数量不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(0, coins(token));
	}
}
