/*
 * Tests CCPub's saved state and reports: where a score enters the local table, which three
 * missions are chosen for display, and the two usage reports sent to a StatsServer running in the
 * test process. The statistics test polls the server in real time for up to 5 s, because the
 * requests have not yet arrived when the calls return. The other tests only need GameHarness.start
 * for the saved-preference setup and then call CCPub directly.
 */
package com.game.basketballshoot.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.basketballshoot.GameHarness;

import example.stats.StatsServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The saved scores and missions, and the usage statistics sent to the statistics server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCPubTest {

	@Test
	public void reachingRoundEightAndTwentyMissionsEachReportOnce() throws Exception {
		StatsServer server = new StatsServer();
		server.start();
		try {
			GameHarness game = GameHarness.start(false);
			game.playRound();
			// gLevel counts from 0, so 7 is the eighth round, and passing it triggers the
			// round-eight report.
			CCGlobal.gLevel = 7;
			for (int i = 4; i <= 21; i++) {
				CCGlobal.gMission[i] = 2;
			}
			// One short idle lets the game check its missions.
			game.idle(100);
			// mission 3 ("Reach the 5th round") completes: the 20th completed mission
			assertEquals(2, CCGlobal.gMission[3]);
			game.passRound();
			// Calling both reports again after the game sent them adds no hits, as only two are
			// expected.
			CCPub.customStatistics1();
			CCPub.customStatistics2();
			long end = System.currentTimeMillis() + 5000;
			while (server.hits().size() < 2 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			// The extra 200 ms lets any surplus request arrive before the list is compared.
			Thread.sleep(200);
			assertEquals(Arrays.asList("/w/BasCount/cust2?pd=com.game.basketballshoot",
					"/w/BasCount/cust1?pd=com.game.basketballshoot"), server.hits());
			assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
					.getBoolean("cs1", false));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aScoreEntersTheTableBelowEqualScoresAndIsSaved() {
		GameHarness.start(false);
		int[] table = { 900, 500, 300, 0, 0, 0, 0, 0, 0, 0 };
		System.arraycopy(table, 0, CCGlobal.gLocalScore, 0, 10);
		// 500 enters below the existing 500 at index 2; 300 and the zeros move down, the last
		// entry drops out, and the new entry is saved under LocalScore + "2".
		CCPub.upgradeLocalScore(500);
		assertEquals(2, CCGlobal.gScoreRankId);
		assertArrayEquals(new int[] { 900, 500, 500, 300, 0, 0, 0, 0, 0, 0 }, CCGlobal.gLocalScore);
		assertEquals(500, CCSave.loadIntData(CCSave.LocalScore + "2", -1));
		// 0 would go below all seven zeros, past the table's end, so it gets no rank (-1).
		CCPub.upgradeLocalScore(0);
		assertEquals(-1, CCGlobal.gScoreRankId);
	}

	@Test
	public void theMissionListTakesUnlockedThenLockedThenCompletedMissions() {
		GameHarness.start(false);
		// 0 is locked, 1 unlocked and 2 completed, as the cases below use them.
		Arrays.fill(CCGlobal.gMission, 0);
		CCGlobal.gMission[0] = 2;
		CCGlobal.gMission[1] = 2;
		CCGlobal.gMission[2] = 1;
		CCGlobal.gCurMissionList[1] = 0;
		CCPub.updateMission();
		// Mission 2 is unlocked and comes first, then 3 and 4; 4 is turned to 1 and saved.
		assertArrayEquals(new int[] { 2, 3, 4 }, CCGlobal.gCurMissionList);
		assertEquals(1, CCGlobal.gMission[4]);
		assertEquals(1, CCSave.loadIntData(CCSave.Mission + "4", 0));

		Arrays.fill(CCGlobal.gMission, 2);
		CCGlobal.gMission[29] = 1;
		CCGlobal.gCurMissionList[1] = 29;
		CCPub.updateMission();
		// With only 29 unlocked, completed missions fill the rest from the top down.
		assertArrayEquals(new int[] { 29, 28, 27 }, CCGlobal.gCurMissionList);

		// two unlocked missions keep their places; one completed mission fills the third
		CCGlobal.gMission[28] = 1;
		CCPub.updateMission();
		assertArrayEquals(new int[] { 28, 29, 26 }, CCGlobal.gCurMissionList);
	}
}
